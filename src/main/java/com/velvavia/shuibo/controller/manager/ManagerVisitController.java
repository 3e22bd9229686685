/*
 * Serves visit statistics at /manager/visit/count. It hands the validated VisitTypeDTO to
 * ShuiboVisitRecordService.visitCount and returns the resulting list of stats.
 */
package com.velvavia.shuibo.controller.manager;

import com.velvavia.annotation.token.TokenIgnore;
import com.velvavia.shuibo.pojos.dto.VisitTypeDTO;
import com.velvavia.shuibo.pojos.vo.VisitStatsDTO;
import com.velvavia.shuibo.service.ShuiboVisitRecordService;
import com.velvavia.util.pojos.ApiResp;

import java.util.List;

import javax.validation.Valid;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/manager/visit")
@TokenIgnore
public class ManagerVisitController {
    private final ShuiboVisitRecordService shuiboVisitRecordService;

    public ManagerVisitController(ShuiboVisitRecordService shuiboVisitRecordService) {
        this.shuiboVisitRecordService = shuiboVisitRecordService;
    }

    @GetMapping("/count")
    public ApiResp<List<VisitStatsDTO>> visitCount(@Valid VisitTypeDTO param) {
        return ApiResp.respOK(shuiboVisitRecordService.visitCount(param));
    }
}
