/*
 * Maps shuibo_article_menu rows through MyBatis-Plus: each row pairs one article_id with one
 * menu_id, both strings, beside DaoBase's common columns.
 */
package com.velvavia.shuibo.pojos.dao;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.velvavia.util.pojos.DaoBase;
import lombok.Data;

/**
 * 文章与栏目关联
 */
@Data
@TableName("shuibo_article_menu")
public class ShuiboArticleMenu extends DaoBase {

    @TableField("article_id")
    private String articleId;

    @TableField("menu_id")
    private String menuId;
}
