/*
 * Maps shuibo_user rows through MyBatis-Plus with DaoBase's common columns. password holds the
 * hash form that EncryptConfig.passwdVerify takes as its stored argument.
 */
package com.velvavia.shuibo.pojos.dao;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.velvavia.util.pojos.DaoBase;
import lombok.Data;

/**
 * 系统用户，password 存 BCrypt 哈希
 */
@Data
@TableName("shuibo_user")
public class ShuiboUser extends DaoBase {

    @TableField("account")
    private String account;

    @TableField("password")
    private String password;

    @TableField("name")
    private String name;

    @TableField("role_id")
    private String roleId;
}
