/*
 * Accepts public feedback at /portal/feedback/save. The captcha in the body is checked first, then
 * the DTO is copied into a ShuiboFeedback entity, stamped with the caller's IP and saved.
 * getClientIp prefers the X-Forwarded-For header and falls back to the connection's remote
 * address.
 */
package com.velvavia.shuibo.controller.portal;

import cn.hutool.core.bean.BeanUtil;

import com.velvavia.annotation.token.TokenIgnore;
import com.velvavia.shuibo.pojos.dao.ShuiboFeedback;
import com.velvavia.shuibo.pojos.dto.ShuiboFeedbackDTO;
import com.velvavia.shuibo.service.ShuiboFeedbackService;
import com.velvavia.util.pojos.ApiResp;
import com.velvavia.util.service.TsCacheService;

import javax.servlet.http.HttpServletRequest;
import javax.validation.Valid;

import org.springframework.util.StringUtils;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/portal/feedback")
@TokenIgnore
public class PortalFeedbackController {

    private final ShuiboFeedbackService shuiboFeedbackService;
    private final TsCacheService timedCacheService;

    public PortalFeedbackController(ShuiboFeedbackService shuiboFeedbackService, TsCacheService timedCacheService) {
        this.shuiboFeedbackService = shuiboFeedbackService;
        this.timedCacheService = timedCacheService;
    }

    @PostMapping("/save")
    public ApiResp<String> save(@RequestBody @Valid ShuiboFeedbackDTO param, HttpServletRequest request) {
        // This must come before anything is saved. Its result is ignored, so a bad captcha can
        // stop the save only by throwing.
        timedCacheService.verifyCaptcha(param.getCaptcha());
        // copyProperties matches fields by name, so a DTO field with no same-named entity field is
        // dropped.
        ShuiboFeedback feedback = BeanUtil.copyProperties(param, ShuiboFeedback.class);
        // 获取用户ip地址信息
        feedback.setIpAddress(getClientIp(request));
        // 保存反馈信息
        shuiboFeedbackService.save(feedback);
        return ApiResp.respOK("");
    }

    /**
     * 获取客户端IP地址
     */
    private String getClientIp(HttpServletRequest request) {
        // The header may hold a chain such as "a, b", from which "a" is returned. split does not
        // trim, so text before the first comma is kept as sent, spaces included.
        String ip = request.getHeader("X-Forwarded-For");
        if (StringUtils.hasText(ip) && !"unknown".equalsIgnoreCase(ip)) {
            // 有些 ip 是用逗号分隔的，取第一个
            return ip.split(",")[0];
        }
        // This is reached when the header is missing, blank or the word unknown in any letter
        // case. Behind a proxy it yields the proxy's address, not the client's.
        return request.getRemoteAddr();
    }
}
