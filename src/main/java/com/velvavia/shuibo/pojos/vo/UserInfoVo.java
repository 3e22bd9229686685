/*
 * Carries DaoBase's id, is_deleted and timestamps, plus account, name and roleId, named as in
 * ShuiboUser.
 */
package com.velvavia.shuibo.pojos.vo;

import com.velvavia.util.pojos.DaoBase;

import lombok.Data;

/**
 * 用户信息（不含密码）
 */
@Data
public class UserInfoVo extends DaoBase {

    private String account;
    private String name;
    private String roleId;
}
