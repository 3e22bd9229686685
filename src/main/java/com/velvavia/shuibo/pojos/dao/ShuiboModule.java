/*
 * Maps shuibo_module rows through MyBatis-Plus with DaoBase's common columns. contentList has
 * exist = false, so it is left out of SQL and stays null until code sets it.
 */
package com.velvavia.shuibo.pojos.dao;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.velvavia.util.pojos.DaoBase;
import lombok.Data;

import java.util.List;

/**
 * 网站模块
 */
@Data
@TableName("shuibo_module")
public class ShuiboModule extends DaoBase {

    @TableField("title")
    private String title;

    @TableField("sort")
    private Integer sort;

    @TableField("is_visible")
    private Integer isVisible;

    /**
     * 模块内容
     */
    @TableField(exist = false)
    private List<ShuiboModuleContent> contentList;
}
