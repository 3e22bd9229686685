/*
 * Records a portal visit through the visit record service and returns an empty success response.
 */
package com.velvavia.shuibo.controller.portal;

import cn.hutool.core.util.RandomUtil;

import com.velvavia.annotation.token.TokenIgnore;
import com.velvavia.shuibo.service.ShuiboVisitRecordService;
import com.velvavia.util.pojos.ApiResp;

import javax.servlet.http.HttpServletRequest;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 门户访问统计控制器
 * 用于：访问统计
 */
@RestController
@RequestMapping("/portal")
@TokenIgnore
public class PortalVisitController {

    private final ShuiboVisitRecordService shuiboVisitRecordService;

    public PortalVisitController(ShuiboVisitRecordService shuiboVisitRecordService) {
        this.shuiboVisitRecordService = shuiboVisitRecordService;
    }

    /**
     * 访问统计
     */
    @GetMapping("/visit")
    public ApiResp<String> visit(HttpServletRequest request) {
        // Hutool's randomInt treats the upper bound as exclusive, so count is a random whole
        // number from 1 to 9, passed together with the request to the service.
        int count = RandomUtil.randomInt(1, 10);
        shuiboVisitRecordService.visit(request, count);
        return ApiResp.respOK("");
    }

}
