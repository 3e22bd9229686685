package com.velvavia.login.service;

import com.velvavia.login.pojos.dao.CorePlatformUnique;
import com.velvavia.util.pojos.TokenBean;

import javax.servlet.http.HttpServletResponse;

/**
 * 登录的实现由使用者提供
 */
public interface TsLoginConfigurer {

    /**
     * 登录，返回 null 表示该平台不能登录
     */
    TokenBean login(CorePlatformUnique platformUnique);

    /**
     * 登录后重定向到前端
     */
    void redirect(TokenBean bean, String to, String extra, HttpServletResponse response);
}
