/*
 * Reads site settings from velvavia.* properties, each with the default written in its @Value.
 * After injection, init makes the upload folder absolute and fills an empty token key.
 * redirectWithVer builds front-end URLs from host and frontVersion.
 */
package com.velvavia.util.config;

import cn.hutool.core.util.IdUtil;
import cn.hutool.core.util.StrUtil;

import com.velvavia.util.exception.ApiException;

import java.io.File;
import java.io.IOException;

import javax.annotation.PostConstruct;
import javax.servlet.http.HttpServletResponse;

import lombok.Getter;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * 站点的全局配置
 */
@Getter
@Component
public class GlobalConfig {

    /**
     * 站点地址
     */
    @Value("${velvavia.host:}")
    private String host;

    /**
     * 前端版本，重定向时拼在应用名之后
     */
    @Value("${velvavia.front-version:}")
    private String frontVersion;

    /**
     * 上传目录
     */
    @Value("${velvavia.upload-folder:upload}")
    private String uploadFolder;

    /**
     * token 签名密钥，未配置时每次启动随机生成
     */
    @Value("${velvavia.token-key:}")
    private String tokenKey;

    @PostConstruct
    public void init() {
        // A relative value such as the default upload resolves once, at startup, against the
        // working directory.
        uploadFolder = new File(uploadFolder).getAbsolutePath();
        tokenKey = StrUtil.emptyToDefault(tokenKey, IdUtil.fastSimpleUUID());
    }

    /**
     * 重定向到 {host}/{app}/{前端版本}{path}
     */
    public void redirectWithVer(String app, String path, HttpServletResponse response) {
        try {
            // With host H, app shuibo, frontVersion v2 and path /home, the target is
            // H/shuibo/v2/home; an empty host gives a root-relative path.
            response.sendRedirect(host + "/" + app + "/" + frontVersion + path);
        } catch (IOException e) {
            throw new ApiException("重定向失败");
        }
    }
}
