/*
 * Maps a row of the shuibo_module_content table, an entry with title, image, order and visibility
 * like a carousel item plus references to a module, an article and a menu.
 */
package com.velvavia.shuibo.pojos.dao;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.velvavia.util.pojos.DaoBase;
import lombok.Data;

import javax.validation.constraints.NotEmpty;

@Data
@TableName("shuibo_module_content")
public class ShuiboModuleContent extends DaoBase {

    @NotEmpty(message = "请输入标题")
    @TableField("title")
    private String title;

    @TableField("image")
    private String image;

    @TableField("sort")
    private Integer sort;

    @TableField("is_visible")
    private Integer isVisible;

    @TableField("is_link")
    private Integer isLink;

    @TableField("link_url")
    private String linkUrl;

    /**
     * The referenced ids are kept as strings, with article and menu names stored beside them in
     * the same row, so this class never refreshes a copied name when its source changes.
     */
    @TableField("module_id")
    private String moduleId;

    @TableField("article_id")
    private String articleId;

    @TableField("article_name")
    private String articleName;

    @TableField("menu_id")
    private String menuId;

    @TableField("menu_name")
    private String menuName;

    @TableField("menu_parent_id")
    private String menuParentId;

    @TableField("menu_parent_name")
    private String menuParentName;

    /**
     * link_type is a free string, and no set of allowed values is enforced here.
     */
    @TableField("link_type")
    private String linkType;
}
