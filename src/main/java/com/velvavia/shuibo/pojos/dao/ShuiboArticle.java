/*
 * Maps rows of shuibo_article through MyBatis-Plus and takes its String id, is_deleted and create
 * and update times from DaoBase, which VelvaviaWebConfig's filler sets. menuList is marked exist =
 * false, so MyBatis-Plus leaves it out of every statement and it stays null until code assigns it.
 */
package com.velvavia.shuibo.pojos.dao;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.velvavia.util.pojos.DaoBase;
import lombok.Data;

import java.util.Date;
import java.util.List;

/**
 * 文章
 */
@Data
@TableName("shuibo_article")
public class ShuiboArticle extends DaoBase {

    @TableField("menu_id")
    private String menuId;

    @TableField("is_external")
    private Integer isExternal;

    @TableField("title")
    private String title;

    @TableField("thumb")
    private String thumb;

    @TableField("cover")
    private String cover;

    @TableField("keywords")
    private String keywords;

    @TableField("description")
    private String description;

    @TableField("view_count")
    private Integer viewCount;

    @TableField("show_in_home")
    private Integer showInHome;

    @TableField("sort")
    private Integer sort;

    @TableField("is_visible")
    private Integer isVisible;

    @TableField("author")
    private String author;

    /**
     * A String, unlike the Long user_id of the articles table.
     */
    @TableField("user_id")
    private String userId;

    @TableField("is_link")
    private Integer isLink;

    @TableField("link_url")
    private String linkUrl;

    @TableField("content")
    private String content;

    @TableField("copy_from")
    private String copyFrom;

    @TableField("mult_category")
    private Integer multCategory;

    /**
     * publish_time is a separate column from DaoBase's create_time and gets no automatic fill.
     */
    @TableField("publish_time")
    private Date publishTime;

    @TableField("mult_catelist")
    private String multCatelist;

    /**
     * 文章所属的栏目
     */
    @TableField(exist = false)
    private List<ShuiboSiteMenu> menuList;
}
