/*
 * Returns portal content modules and their entries, keeping only rows that are not deleted and are
 * visible. list() loads modules ordered by sort, then runs one content query per module and
 * attaches the results to that module, so the number of queries grows with the number of visible
 * modules. noticeInfoList() reads the entries of one fixed module id directly.
 */
package com.velvavia.shuibo.controller.portal;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.velvavia.annotation.token.TokenIgnore;
import com.velvavia.shuibo.pojos.dao.ShuiboModule;
import com.velvavia.shuibo.pojos.dao.ShuiboModuleContent;
import com.velvavia.shuibo.service.ShuiboModuleContentService;
import com.velvavia.shuibo.service.ShuiboModuleService;
import com.velvavia.util.pojos.ApiResp;

import java.util.List;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 门户数据查询模块
 */
@RestController
@RequestMapping("/portal/module")
@TokenIgnore
public class PortalModuleController {

    private final ShuiboModuleService shuiboModuleService;
    private final ShuiboModuleContentService shuiboModuleContentService;

    public PortalModuleController(ShuiboModuleService shuiboModuleService, ShuiboModuleContentService shuiboModuleContentService) {
        this.shuiboModuleService = shuiboModuleService;
        this.shuiboModuleContentService = shuiboModuleContentService;
    }

    @GetMapping("/list")
    public ApiResp<List<ShuiboModule>> list() {
        // Only rows with isDeleted 0 and isVisible 1 are returned, ascending by sort; an empty
        // result skips the loop and returns an empty list with count 0.
        List<ShuiboModule> list = shuiboModuleService.list(new LambdaQueryWrapper<ShuiboModule>()
                .eq(ShuiboModule::getIsDeleted, 0)
                .eq(ShuiboModule::getIsVisible, 1)
                .orderByAsc(ShuiboModule::getSort));

        list.forEach(shuiboModule -> {
            // Title is the first sort key, so sort and then newest createTime only break ties
            // between equal titles; e.g. titles B (sort 1) and A (sort 2) come out A then B.
            List<ShuiboModuleContent> contentList = shuiboModuleContentService.list(new LambdaQueryWrapper<ShuiboModuleContent>()
                    .eq(ShuiboModuleContent::getModuleId, shuiboModule.getId())
                    .eq(ShuiboModuleContent::getIsDeleted, 0)
                    .eq(ShuiboModuleContent::getIsVisible, 1)
                    //排序规则
                    .orderByAsc(ShuiboModuleContent::getTitle)
                    .orderByAsc(ShuiboModuleContent::getSort)
                    .orderByDesc(ShuiboModuleContent::getCreateTime)
            );

            shuiboModule.setContentList(contentList);
        });

        return ApiResp.respOK(list, list.size());
    }

    /**
     * 通知信息列表
     */
    @GetMapping("/notice/info/list")
    public ApiResp<List<ShuiboModuleContent>> noticeInfoList() {
        // The module id is the fixed value shuibo_notice_info, and entries are ordered by sort
        // alone, with no title or time key.
        List<ShuiboModuleContent> list = shuiboModuleContentService.list(new LambdaQueryWrapper<ShuiboModuleContent>()
                .eq(ShuiboModuleContent::getModuleId, "shuibo_notice_info")
                .eq(ShuiboModuleContent::getIsDeleted, 0)
                .eq(ShuiboModuleContent::getIsVisible, 1)
                .orderByAsc(ShuiboModuleContent::getSort)
        );
        return ApiResp.respOK(list, list.size());
    }

}
