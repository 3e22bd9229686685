/*
 * Common columns for entities: MyBatis-Plus assigns the String id on insert, and
 * VelvaviaWebConfig's filler sets is_deleted, create_time and update_time.
 */
package com.velvavia.util.pojos;

import com.baomidou.mybatisplus.annotation.FieldFill;
import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;

import java.util.Date;

import lombok.Data;

/**
 * 表的公共字段：新增时补 is_deleted 与时间，修改时刷新 update_time
 */
@Data
public class DaoBase {

    /**
     * ASSIGN_ID generates an id only when the field is null, so CoreConfigService can save a row
     * whose id is its config key.
     */
    @TableId(value = "id", type = IdType.ASSIGN_ID)
    private String id;

    @TableField(value = "is_deleted", fill = FieldFill.INSERT)
    private Integer isDeleted;

    @TableField(value = "create_time", fill = FieldFill.INSERT)
    private Date createTime;

    @TableField(value = "update_time", fill = FieldFill.INSERT_UPDATE)
    private Date updateTime;
}
