/*
 * Serves the /login endpoints and passes their real work to the project's VelvaviaWebConfigurer,
 * except the captcha image, which TsCacheService makes. Captcha, login and redirect carry
 * @TokenIgnore, so TokenInterceptor lets them run without a token, while /user needs a valid one.
 * Parameters of type TokenBean are filled by TokenInterceptor acting as an argument resolver.
 */
package com.velvavia.login.controller;

import com.velvavia.annotation.token.TokenIgnore;
import com.velvavia.login.pojos.RequestUserInfo;
import com.velvavia.login.pojos.dao.CorePlatformUnique;
import com.velvavia.util.exception.ApiException;
import com.velvavia.util.pojos.ApiResp;
import com.velvavia.util.pojos.TokenBean;
import com.velvavia.util.service.TsCacheService;
import com.velvavia.web.service.VelvaviaWebConfigurer;

import java.io.IOException;

import javax.servlet.http.HttpServletResponse;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 登录：验证码、登录、登录后重定向、当前用户
 */
@RestController
@RequestMapping("/login")
public class LoginController {

    private final VelvaviaWebConfigurer webConfigurer;
    private final TsCacheService tsCacheService;

    public LoginController(VelvaviaWebConfigurer webConfigurer, TsCacheService tsCacheService) {
        this.webConfigurer = webConfigurer;
        this.tsCacheService = tsCacheService;
    }

    /**
     * 验证码图片（PNG）
     */
    @TokenIgnore
    @GetMapping("/captcha")
    public void captcha(HttpServletResponse response) throws IOException {
        response.setContentType("image/png");
        // The image goes straight to the response body. Its code is kept only in TsCacheService's
        // cache, lowercased, where verifyCaptcha can match it once within five minutes.
        tsCacheService.createCaptcha().write(response.getOutputStream());
    }

    /**
     * 登录，返回 token
     */
    @TokenIgnore
    @PostMapping
    public ApiResp<String> login(@RequestBody CorePlatformUnique platformUnique) {
        TokenBean bean = webConfigurer.configureLogin().login(platformUnique);
        // A null TokenBean from the configured login means the platform is not handled.
        // ApiExceptionAdvice turns the ApiException into a 400 reply.
        if (bean == null) {
            throw new ApiException("不支持的登录平台");
        }
        return ApiResp.respOK(bean.toToken());
    }

    /**
     * 带着 token 重定向到前端；没有 token 时由实现决定去处
     */
    @TokenIgnore
    @GetMapping("/redirect")
    public void redirect(TokenBean bean, String to, String extra, HttpServletResponse response) {
        // bean is never null here: without a valid token, TokenInterceptor supplies a new, empty
        // TokenBean.
        webConfigurer.configureLogin().redirect(bean, to, extra, response);
    }

    /**
     * 当前用户
     */
    @GetMapping("/user")
    public ApiResp<RequestUserInfo> currentUser(TokenBean bean) {
        return ApiResp.respOK(webConfigurer.getCurrentUserName(bean));
    }
}
