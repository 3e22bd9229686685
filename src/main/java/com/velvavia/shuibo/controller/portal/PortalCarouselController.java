/*
 * Lists and shows carousel items publicly under /portal/carouse. The class-level @TokenIgnore lets
 * both endpoints work without a token.
 */
package com.velvavia.shuibo.controller.portal;

import com.velvavia.annotation.token.TokenIgnore;
import com.velvavia.shuibo.config.mybatis.TLambdaQueryWrapper;
import com.velvavia.shuibo.pojos.dao.ShuiboCarousel;
import com.velvavia.shuibo.service.ShuiboCarouselService;
import com.velvavia.util.pojos.ApiResp;
import com.velvavia.util.pojos.IdDTO;

import java.util.List;

import javax.validation.Valid;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/portal/carouse")
@TokenIgnore
public class PortalCarouselController {
    private final ShuiboCarouselService shuiboCarouselService;

    public PortalCarouselController(ShuiboCarouselService shuiboCarouselService) {
        this.shuiboCarouselService = shuiboCarouselService;
    }

    @GetMapping("/list")
    public ApiResp<List<ShuiboCarousel>> list() {
        // Fetches every visible, non-deleted item in one unpaged query, in ascending sort order.
        List<ShuiboCarousel> list = shuiboCarouselService.list(new TLambdaQueryWrapper<ShuiboCarousel>()
                        .eq(ShuiboCarousel::getIsDeleted, 0)
                        .eq(ShuiboCarousel::getIsVisible, 1)
                .orderByAsc(ShuiboCarousel::getSort));
        // The list size is passed as the total, matching the records-plus-total shape the paged
        // endpoints return.
        return ApiResp.respOK(list, list.size());
    }

    @GetMapping("/detail")
    public ApiResp<ShuiboCarousel> getCarouselDetail(@Valid IdDTO param) {
        // Detail comes straight from the service, with no visibility or deletion filter applied in
        // this controller.
        return ApiResp.respOK(shuiboCarouselService.detail(param.getId()));
    }
}
