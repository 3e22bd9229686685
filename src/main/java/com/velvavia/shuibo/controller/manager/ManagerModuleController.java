/*
 * Manager endpoints for modules and for the content entries linked to them by the content's
 * moduleId. The module list pages non-deleted modules by sort. For each module on that page it
 * then runs a separate query that fills contentList with all of the module's non-deleted content
 * rows, unpaged. The /content endpoints page, edit, delete and show content rows, and their list
 * is scoped to one module by the id in IdPageDTO. Edit, delete and detail for both types delegate
 * to their services.
 */
package com.velvavia.shuibo.controller.manager;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.velvavia.shuibo.config.mybatis.TLambdaQueryWrapper;
import com.velvavia.shuibo.pojos.dao.ShuiboModule;
import com.velvavia.shuibo.pojos.dao.ShuiboModuleContent;
import com.velvavia.shuibo.pojos.dto.IdPageDTO;
import com.velvavia.shuibo.service.ShuiboModuleContentService;
import com.velvavia.shuibo.service.ShuiboModuleService;
import com.velvavia.util.pojos.ApiResp;
import com.velvavia.util.pojos.DaoBase;
import com.velvavia.util.pojos.IdDTO;
import com.velvavia.util.pojos.PageDTO;

import java.util.List;

import javax.validation.Valid;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/manager/module")
public class ManagerModuleController {
    private final ShuiboModuleService shuiboModuleService;
    private final ShuiboModuleContentService shuiboModuleContentService;

    public ManagerModuleController(ShuiboModuleService shuiboModuleService, ShuiboModuleContentService shuiboModuleContentService) {
        this.shuiboModuleService = shuiboModuleService;
        this.shuiboModuleContentService = shuiboModuleContentService;
    }

    @GetMapping("/page")
    public ApiResp<List<ShuiboModule>> page(@Valid PageDTO dto) {
        Page<ShuiboModule> page = shuiboModuleService.page(dto.pageObj(),
                new TLambdaQueryWrapper<ShuiboModule>()
                        .likeColumns(dto, ShuiboModule::getTitle)
                        .eq(ShuiboModule::getIsDeleted, 0)
                        .orderByAsc(ShuiboModule::getSort)
        );
        // Runs one extra query per module on the current page, so a page of 10 modules costs one
        // page query plus 10 content queries.
        page.getRecords().forEach(
                shuiboModule -> {
                    // Content is ordered by title first, so sort only breaks ties between entries
                    // with the same title, and createTime descending only breaks ties between
                    // entries with the same title and sort.
                    List<ShuiboModuleContent> contentList = shuiboModuleContentService.list(
                            new LambdaQueryWrapper<ShuiboModuleContent>()
                                    .eq(ShuiboModuleContent::getModuleId, shuiboModule.getId())
                                    .eq(DaoBase::getIsDeleted, 0)
                                    .orderByAsc(ShuiboModuleContent::getTitle)
                                    .orderByAsc(ShuiboModuleContent::getSort)
                                    .orderByDesc(DaoBase::getCreateTime)
                    );
                    shuiboModule.setContentList(contentList);
                }
        );
        return ApiResp.respOK(page.getRecords(), page.getTotal());
    }

    @PostMapping("/edit")
    public ApiResp<String> edit(@RequestBody @Valid ShuiboModule dto) {
        // The controller itself applies only @Valid to the request before handing it to the
        // service, here and in the other edit, delete and detail handlers.
        shuiboModuleService.edit(dto);
        return ApiResp.respOK("");
    }

    @PostMapping("/delete")
    public ApiResp<String> delete(@RequestBody @Valid IdDTO dto) {
        shuiboModuleService.delete(dto.getId());
        return ApiResp.respOK("");
    }

    @GetMapping("/detail")
    public ApiResp<ShuiboModule> detail(@Valid IdDTO dto) {
        return ApiResp.respOK(shuiboModuleService.detail(dto.getId()));
    }

    @GetMapping("/content/page")
    public ApiResp<List<ShuiboModuleContent>> contentPage(@Valid IdPageDTO dto) {
        // dto.getId() is the module id, not a content id. The ordering matches the list embedded
        // by /page, so both views show content in the same order.
        Page<ShuiboModuleContent> page = shuiboModuleContentService.page(dto.pageObj(),
                new TLambdaQueryWrapper<ShuiboModuleContent>()
                        .likeColumns(dto, ShuiboModuleContent::getTitle)
                        .eq(ShuiboModuleContent::getIsDeleted, 0)
                        .eq(ShuiboModuleContent::getModuleId, dto.getId())
                        .orderByAsc(ShuiboModuleContent::getTitle)
                        .orderByAsc(ShuiboModuleContent::getSort)
                        .orderByDesc(DaoBase::getCreateTime)
        );
        return ApiResp.respOK(page.getRecords(), page.getTotal());
    }

    @PostMapping("/content/edit")
    public ApiResp<String> contentEdit(@RequestBody @Valid ShuiboModuleContent dto) {
        shuiboModuleContentService.edit(dto);
        return ApiResp.respOK("");
    }

    @PostMapping("/content/delete")
    public ApiResp<String> contentDelete(@RequestBody @Valid IdDTO dto) {
        shuiboModuleContentService.delete(dto.getId());
        return ApiResp.respOK("");
    }

    @GetMapping("/content/detail")
    public ApiResp<ShuiboModuleContent> contentDetail(@Valid IdDTO dto) {
        return ApiResp.respOK(shuiboModuleContentService.detail(dto.getId()));
    }
}
