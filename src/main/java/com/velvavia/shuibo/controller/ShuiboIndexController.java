/*
 * Exposes two root-level endpoints. A token-free redirect sends visitors to the mobile or manager
 * front end, optionally passing a type parameter. A POST endpoint runs the old-site data import
 * through the category and article services.
 */
package com.velvavia.shuibo.controller;

import cn.hutool.core.util.StrUtil;
import cn.hutool.http.useragent.UserAgent;
import cn.hutool.http.useragent.UserAgentParser;

import com.velvavia.annotation.token.TokenIgnore;
import com.velvavia.shuibo.service.ArticlesService;
import com.velvavia.shuibo.service.CategorysService;
import com.velvavia.util.config.GlobalConfig;
import com.velvavia.util.pojos.ApiResp;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/")
public class ShuiboIndexController {

    @Autowired
    GlobalConfig globalConfig;

    @Autowired
    private CategorysService categorysService;

    @Autowired
    private ArticlesService articlesService;

    /**
     *  重定向
     *  未指定 to 时按 user-agent 选择移动端或管理端
     */
    @GetMapping("/redirect")
    @TokenIgnore
    public void redirect(String mod, String to, HttpServletRequest request, HttpServletResponse response) {
        // When to is empty, the User-Agent decides: mobile clients get "mobile", and everything
        // else, including a missing header, gets "manager". Any to value other than "mobile" also
        // goes to manager. A non-empty mod becomes a type query parameter, so mod=news redirects
        // to "/?type=news".
        UserAgent userAgent = UserAgentParser.parse(request.getHeader("user-agent"));
        to = StrUtil.emptyToDefault(to, userAgent!=null&&userAgent.isMobile() ? "mobile": "manager");
        if (StrUtil.equals(to, "mobile")) {
            if (StrUtil.isNotEmpty(mod)) {
                globalConfig.redirectWithVer("mobile", "/?type=" + mod, response);
            } else  {
                globalConfig.redirectWithVer("mobile", "/", response);
            }
        } else {
            if (StrUtil.isNotEmpty(mod)) {
                globalConfig.redirectWithVer("manager", "/?type=" + mod, response);
            } else {
                globalConfig.redirectWithVer("manager", "/", response);
            }
        }
    }

    /**
     * 导入旧站的栏目（categorys）与文章（articles）
     */
    @PostMapping("/db/init")
    public ApiResp<String> dbInit() {
        // Categories are imported first, then articles. If the category import throws, the
        // exception propagates, the article import does not run, and no OK response is returned.
        categorysService.dbInit();
        articlesService.dbInit();
        return ApiResp.respOK("");
    }
}
