package com.velvavia.util.pojos;

import cn.hutool.core.convert.Convert;
import cn.hutool.core.util.StrUtil;
import cn.hutool.extra.spring.SpringUtil;
import cn.hutool.jwt.JWT;
import cn.hutool.jwt.JWTUtil;

import com.velvavia.util.config.GlobalConfig;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 登录凭证：用配置中的 token 密钥签名
 */
@Data
@NoArgsConstructor
public class TokenBean {

    private String id;
    private String roleId;
    private String extra;

    public TokenBean(String id, String roleId) {
        this.id = id;
        this.roleId = roleId;
    }

    public String toToken() {
        return JWT.create()
                .setPayload("id", id)
                .setPayload("roleId", roleId)
                .setPayload("extra", extra)
                .setKey(key())
                .sign();
    }

    /**
     * 读回 token；无法解析或签名不符时返回 null
     */
    public static TokenBean fromToken(String token) {
        JWT jwt;
        try {
            jwt = JWTUtil.parseToken(token);
            if (!jwt.setKey(key()).verify()) {
                return null;
            }
        } catch (Exception e) {
            return null;
        }
        TokenBean bean = new TokenBean(Convert.toStr(jwt.getPayload("id")), Convert.toStr(jwt.getPayload("roleId")));
        bean.setExtra(Convert.toStr(jwt.getPayload("extra")));
        return bean;
    }

    private static byte[] key() {
        return StrUtil.utf8Bytes(SpringUtil.getBean(GlobalConfig.class).getTokenKey());
    }
}
