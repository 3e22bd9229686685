/*
 * Holds a user id, role id and extra text, and converts them to and from a signed JWT. toToken
 * writes the three fields as claims, sets an expiry EXPIRE_HOURS ahead and signs with the token
 * key. fromToken parses and verifies the token with that same key and rebuilds a bean; it returns
 * null instead of throwing. key() looks up GlobalConfig through SpringUtil on every call, so both
 * directions need a running Spring context.
 */
package com.velvavia.util.pojos;

import cn.hutool.core.convert.Convert;
import cn.hutool.core.date.DateUtil;
import cn.hutool.core.util.StrUtil;
import cn.hutool.extra.spring.SpringUtil;
import cn.hutool.jwt.JWT;
import cn.hutool.jwt.JWTUtil;

import com.velvavia.util.config.GlobalConfig;

import java.util.Date;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 登录凭证：用配置中的 token 密钥签名，签发后 EXPIRE_HOURS 小时内有效
 */
@Data
@NoArgsConstructor
public class TokenBean {

    /**
     * The lifetime in hours, counted from the moment toToken signs.
     */
    private static final int EXPIRE_HOURS = 24;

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
                .setExpiresAt(DateUtil.offsetHour(new Date(), EXPIRE_HOURS))
                .setKey(key())
                .sign();
    }

    /**
     * 读回 token；无法解析、签名不符、没有有效期或已过期时返回 null
     */
    public static TokenBean fromToken(String token) {
        JWT jwt;
        try {
            jwt = JWTUtil.parseToken(token);
            // validate(0) checks the signature and any time claims with no leeway, but a token
            // without an exp claim would pass it. The explicit null check rejects such tokens,
            // which SignInTest relies on.
            if (!jwt.setKey(key()).validate(0) || jwt.getPayload(JWT.EXPIRES_AT) == null) {
                return null;
            }
        } catch (Exception e) {
            // Malformed input, such as a string without three dot-separated parts, ends here as
            // null rather than an exception.
            return null;
        }
        // Convert.toStr leaves a missing claim as null, so absent fields come back null.
        TokenBean bean = new TokenBean(Convert.toStr(jwt.getPayload("id")), Convert.toStr(jwt.getPayload("roleId")));
        bean.setExtra(Convert.toStr(jwt.getPayload("extra")));
        return bean;
    }

    private static byte[] key() {
        // Signing and verifying must use the same UTF-8 bytes of the configured key, or every
        // token fails validation.
        return StrUtil.utf8Bytes(SpringUtil.getBean(GlobalConfig.class).getTokenKey());
    }
}
