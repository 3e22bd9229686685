/*
 * Maps core_config_system rows through MyBatis-Plus with DaoBase's columns. CoreConfigService sets
 * id to the same text as configKey, so a row is found by getById(key).
 */
package com.velvavia.web.pojos.dao;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.velvavia.util.pojos.DaoBase;
import lombok.Data;

/**
 * 系统配置，id 即配置键
 */
@Data
@TableName("core_config_system")
public class CoreConfigSystem extends DaoBase {

    @TableField("config_key")
    private String configKey;

    @TableField("config_val")
    private String configVal;

    @TableField("remark")
    private String remark;

    @TableField("read_only")
    private Integer readOnly;
}
