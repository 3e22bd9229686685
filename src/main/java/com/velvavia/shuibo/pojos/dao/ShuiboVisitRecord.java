/*
 * Maps shuibo_visit_record rows through MyBatis-Plus with DaoBase's common columns: session id, IP
 * address, user agent, referer and page URL as strings, and count as an Integer.
 */
package com.velvavia.shuibo.pojos.dao;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.velvavia.util.pojos.DaoBase;
import lombok.Data;

/**
 * 网站访问记录
 */
@Data
@TableName("shuibo_visit_record")
public class ShuiboVisitRecord extends DaoBase {

    @TableField("session_id")
    private String sessionId;

    @TableField("ip_address")
    private String ipAddress;

    @TableField("user_agent")
    private String userAgent;

    @TableField("referer")
    private String referer;

    @TableField("page_url")
    private String pageUrl;

    @TableField("count")
    private Integer count;
}
