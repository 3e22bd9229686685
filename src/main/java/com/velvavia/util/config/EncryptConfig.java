/*
 * Throws ApiException unless the typed password is non-empty and BCrypt-matches the stored hash;
 * both failures give the same message.
 */
package com.velvavia.util.config;

import cn.hutool.core.util.StrUtil;
import cn.hutool.crypto.digest.BCrypt;

import com.velvavia.util.exception.ApiException;

import org.springframework.stereotype.Component;

/**
 * 密码校验（BCrypt）
 */
@Component
public class EncryptConfig {

    public void passwdVerify(String plain, String stored) {
        if (StrUtil.isEmpty(plain) || !BCrypt.checkpw(plain, stored)) {
            throw new ApiException("账号或密码有误(2)");
        }
    }
}
