/*
 * Maps rows of the categorys table through MyBatis-Plus. Like Articles, it has a
 * database-generated Long id and plain created_at, updated_at and deleted_at columns that no
 * filler sets.
 */
package com.velvavia.shuibo.pojos.dao;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

import java.util.Date;

/**
 * 旧站的栏目表，由 CategorysService.dbInit 导入
 */
@Data
@TableName("categorys")
public class Categorys {

    /**
     * AUTO lets the database assign the id on insert, and MyBatis-Plus writes it back into this
     * field.
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    @TableField("name")
    private String name;

    @TableField("pid")
    private Long pid;

    @TableField("cat_order")
    private Integer catOrder;

    @TableField("is_menu")
    private Integer isMenu;

    @TableField("type")
    private Integer type;

    @TableField("created_at")
    private Date createdAt;

    @TableField("updated_at")
    private Date updatedAt;

    @TableField("deleted_at")
    private Date deletedAt;
}
