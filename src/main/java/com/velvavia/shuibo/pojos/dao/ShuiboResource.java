/*
 * Maps shuibo_resource rows through MyBatis-Plus: a file name and URL as strings, plus DaoBase's
 * common columns.
 */
package com.velvavia.shuibo.pojos.dao;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.velvavia.util.pojos.DaoBase;
import lombok.Data;

/**
 * 网站资源
 */
@Data
@TableName("shuibo_resource")
public class ShuiboResource extends DaoBase {

    @TableField("file_name")
    private String fileName;

    @TableField("file_url")
    private String fileUrl;
}
