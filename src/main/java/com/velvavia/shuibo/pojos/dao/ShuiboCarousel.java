/*
 * Maps a row of the shuibo_carousel table for MyBatis-Plus, binding each field to its named
 * column, with shared columns inherited from DaoBase and accessors generated by Lombok.
 */
package com.velvavia.shuibo.pojos.dao;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.velvavia.util.pojos.DaoBase;
import lombok.Data;

import javax.validation.constraints.NotEmpty;

@Data
@TableName("shuibo_carousel")
public class ShuiboCarousel extends DaoBase {

    @NotEmpty(message = "请输入标题")
    @TableField("title")
    private String title;

    @NotEmpty(message = "请输上传图片")
    @TableField("image")
    private String image;

    @TableField("sort")
    private Integer sort;

    @TableField("is_visible")
    private Integer isVisible;

    /**
     * The is_link flag and link_url are independent columns, and nothing here ties one to the
     * other.
     */
    @TableField("is_link")
    private Integer isLink;

    @TableField("link_url")
    private String linkUrl;
}
