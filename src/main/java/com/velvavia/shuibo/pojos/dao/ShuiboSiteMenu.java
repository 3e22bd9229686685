/*
 * Maps shuibo_site_menu rows through MyBatis-Plus with DaoBase's common columns. parentId is a
 * String, the same type as DaoBase's id. children has exist = false, so it takes no part in SQL
 * and is null until code fills it.
 */
package com.velvavia.shuibo.pojos.dao;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.velvavia.util.pojos.DaoBase;
import lombok.Data;

import java.util.List;

/**
 * 网站菜单
 */
@Data
@TableName("shuibo_site_menu")
public class ShuiboSiteMenu extends DaoBase {

    @TableField("name")
    private String name;

    @TableField("parent_id")
    private String parentId;

    @TableField("sort")
    private Integer sort;

    @TableField("is_visible")
    private Integer isVisible;

    @TableField("type")
    private Integer type;

    @TableField("visible_days")
    private Integer visibleDays;

    /**
     * 子菜单
     */
    @TableField(exist = false)
    private List<ShuiboSiteMenu> children;
}
