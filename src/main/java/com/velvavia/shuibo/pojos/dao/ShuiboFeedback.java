/*
 * Maps shuibo_feedback rows through MyBatis-Plus: content, email and IP address as strings, plus
 * DaoBase's id, is_deleted and filled timestamps.
 */
package com.velvavia.shuibo.pojos.dao;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.velvavia.util.pojos.DaoBase;
import lombok.Data;

/**
 * 用户留言反馈
 */
@Data
@TableName("shuibo_feedback")
public class ShuiboFeedback extends DaoBase {

    @TableField("content")
    private String content;

    @TableField("email")
    private String email;

    @TableField("ip_address")
    private String ipAddress;
}
