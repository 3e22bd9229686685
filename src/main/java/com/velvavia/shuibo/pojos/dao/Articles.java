/*
 * Maps rows of the articles table through MyBatis-Plus, one field per column named in its
 * @TableField. It does not extend DaoBase: its key is a database-generated Long, and its
 * created_at, updated_at and deleted_at are ordinary columns.
 */
package com.velvavia.shuibo.pojos.dao;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

import java.util.Date;

/**
 * 旧站的文章表，由 ArticlesService.dbInit 导入
 */
@Data
@TableName("articles")
public class Articles {

    /**
     * AUTO leaves the key to the database's auto-increment: an insert sends no id, and
     * MyBatis-Plus writes the generated value back here.
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    @TableField("cat_id")
    private Long catId;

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

    @TableField("is_top")
    private Integer isTop;

    @TableField("art_order")
    private Integer artOrder;

    @TableField("status")
    private Integer status;

    @TableField("author")
    private String author;

    @TableField("user_id")
    private Long userId;

    @TableField("is_link")
    private Integer isLink;

    @TableField("url")
    private String url;

    @TableField("content")
    private String content;

    @TableField("copy_from")
    private String copyFrom;

    @TableField("mult_category")
    private Integer multCategory;

    @TableField("publish_at")
    private Date publishAt;

    @TableField("mult_catelist")
    private String multCatelist;

    /**
     * These dates have no fill setting, and their names differ from createTime and updateTime, so
     * VelvaviaWebConfig's filler never sets them and callers must.
     */
    @TableField("created_at")
    private Date createdAt;

    @TableField("updated_at")
    private Date updatedAt;

    @TableField("deleted_at")
    private Date deletedAt;
}
