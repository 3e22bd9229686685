/*
 * Keeps issued captcha codes in one shared timed cache keyed by the lowercased code, so matching
 * ignores case.
 */
package com.velvavia.util.service;

import cn.hutool.cache.CacheUtil;
import cn.hutool.cache.impl.TimedCache;
import cn.hutool.captcha.CaptchaUtil;
import cn.hutool.captcha.ICaptcha;
import cn.hutool.core.util.StrUtil;

import com.velvavia.util.exception.ApiException;

import org.springframework.stereotype.Service;

/**
 * 验证码：签发后 5 分钟内有效，只能使用一次
 */
@Service
public class TsCacheService {

    private final TimedCache<String, Boolean> captchaCache = CacheUtil.newTimedCache(5 * 60 * 1000L);

    public ICaptcha createCaptcha() {
        // 120 by 40 pixels, four characters, twenty noise lines.
        ICaptcha captcha = CaptchaUtil.createLineCaptcha(120, 40, 4, 20);
        captchaCache.prune();
        captchaCache.put(captcha.getCode().toLowerCase(), true);
        return captcha;
    }

    public void verifyCaptcha(String code) {
        String key = StrUtil.nullToEmpty(code).toLowerCase();
        // Passing false keeps the entry's timeout from being extended; an unknown or expired code,
        // or null, gives null.
        if (captchaCache.get(key, false) == null) {
            throw new ApiException("验证码有误或已过期");
        }
        captchaCache.remove(key);
    }
}
