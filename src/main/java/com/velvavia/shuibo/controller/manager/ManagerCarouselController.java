/*
 * Exposes manager endpoints under /manager/carouse for carousel entries: a paged list plus edit,
 * delete and detail. Edit, delete and detail hand the request to ShuiboCarouselService and wrap
 * the outcome in ApiResp. Only the listing builds its own query.
 */
package com.velvavia.shuibo.controller.manager;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.velvavia.shuibo.config.mybatis.TLambdaQueryWrapper;
import com.velvavia.shuibo.pojos.dao.ShuiboCarousel;
import com.velvavia.shuibo.service.ShuiboCarouselService;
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
@RequestMapping("/manager/carouse")
public class ManagerCarouselController {

    private final ShuiboCarouselService shuiboCarouselService;

    public ManagerCarouselController(ShuiboCarouselService shuiboCarouselService) {
        this.shuiboCarouselService = shuiboCarouselService;
    }

    @GetMapping("/page")
    public ApiResp<List<ShuiboCarousel>> page(@Valid PageDTO dto) {
        // Returns non-deleted rows only, ordered by sort ascending with no tie-breaker, so rows
        // with equal sort values have no fixed order across pages.
        Page<ShuiboCarousel> page = shuiboCarouselService.page(dto.pageObj(),
                new TLambdaQueryWrapper<ShuiboCarousel>()
                        .likeColumns(dto, ShuiboCarousel::getTitle)
                        .eq(ShuiboCarousel::getIsDeleted, 0)
                        .orderByAsc(ShuiboCarousel::getSort)
        );
        return ApiResp.respOK(page.getRecords(), page.getTotal());
    }

    @PostMapping("/edit")
    public ApiResp<String> edit(@RequestBody @Valid ShuiboCarousel dto) {
        // The whole request body, checked by @Valid, is passed on as the entity, and success
        // returns an empty string payload.
        shuiboCarouselService.edit(dto);
        return ApiResp.respOK("");
    }

    @PostMapping("/delete")
    public ApiResp<String> delete(@RequestBody @Valid IdDTO dto) {
        shuiboCarouselService.delete(dto.getId());
        return ApiResp.respOK("");
    }

    @GetMapping("/detail")
    public ApiResp<ShuiboCarousel> detail(@Valid IdDTO dto) {
        return ApiResp.respOK(shuiboCarouselService.detail(dto.getId()));
    }
}
