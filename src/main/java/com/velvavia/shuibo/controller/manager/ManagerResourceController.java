/*
 * Exposes admin HTTP endpoints for resource records under /manager/resource. The paged listing
 * builds its own query wrapper here. Edit, delete and detail each pass their input straight to
 * ShuiboResourceService and wrap the outcome in ApiResp.
 */
package com.velvavia.shuibo.controller.manager;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.velvavia.shuibo.config.mybatis.TLambdaQueryWrapper;
import com.velvavia.shuibo.pojos.dao.ShuiboResource;
import com.velvavia.shuibo.service.ShuiboResourceService;
import com.velvavia.util.pojos.ApiResp;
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
@RequestMapping("/manager/resource")
public class ManagerResourceController {
    private final ShuiboResourceService shuiboResourceService;

    public ManagerResourceController(ShuiboResourceService shuiboResourceService) {
        this.shuiboResourceService = shuiboResourceService;
    }

    @GetMapping("/page")
    public ApiResp<List<ShuiboResource>> page(@Valid PageDTO param) {
        // The request's search term is matched against the file name through likeColumns. Only
        // rows whose isDeleted flag is 0 are kept, and the most recently updated come first. The
        // page object from the request drives the limit and offset.
        Page<ShuiboResource> page = shuiboResourceService.page(
                param.pageObj(),
                new TLambdaQueryWrapper<ShuiboResource>()
                        .likeColumns(param, ShuiboResource::getFileName)
                        .eq(ShuiboResource::getIsDeleted, 0)
                        .orderByDesc(ShuiboResource::getUpdateTime));
        // Only the current page's rows are returned, with the total across all pages passed beside
        // them so the client can work out page numbers.
        return ApiResp.respOK(page.getRecords(), page.getTotal());
    }

    @PostMapping("/edit")
    public ApiResp<String> edit(@RequestBody @Valid ShuiboResource param) {
        shuiboResourceService.edit(param);
        return ApiResp.respOK("");
    }

    @PostMapping("/delete")
    public ApiResp<String> delete(@RequestBody @Valid IdDTO param) {
        // The controller never checks that the id exists, and it answers with an empty success
        // string. A failure can only reach the client as an exception thrown from the service.
        shuiboResourceService.delete(param.getId());
        return ApiResp.respOK("");
    }

    @GetMapping("/detail")
    public ApiResp<ShuiboResource> detail(@Valid IdDTO param) {
        return ApiResp.respOK(shuiboResourceService.detail(param.getId()));
    }
}
