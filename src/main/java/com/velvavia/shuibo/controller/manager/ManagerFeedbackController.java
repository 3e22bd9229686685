/*
 * Gives managers a read-only paged list of feedback entries; there is no endpoint here to change
 * or remove them. The query passes the page request with the content, email and IP address columns
 * to likeColumns. It drops rows whose isDeleted is not 0 and returns the newest entries first,
 * with the page's records and the overall total in ApiResp.
 */
package com.velvavia.shuibo.controller.manager;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.velvavia.shuibo.config.mybatis.TLambdaQueryWrapper;
import com.velvavia.shuibo.pojos.dao.ShuiboFeedback;
import com.velvavia.shuibo.service.ShuiboFeedbackService;
import com.velvavia.util.pojos.ApiResp;
import com.velvavia.util.pojos.PageDTO;

import java.util.List;

import javax.validation.Valid;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/manager/feedback")
public class ManagerFeedbackController {

    private final ShuiboFeedbackService shuiboFeedbackService;

    public ManagerFeedbackController(ShuiboFeedbackService shuiboFeedbackService) {
        this.shuiboFeedbackService = shuiboFeedbackService;
    }

    @GetMapping("/page")
    public ApiResp<List<ShuiboFeedback>> page(@Valid PageDTO dto) {
        // Sorting on createTime alone leaves entries created at the same instant without a fixed
        // order between pages.
        Page<ShuiboFeedback> page = shuiboFeedbackService.page(dto.pageObj(),
                new TLambdaQueryWrapper<ShuiboFeedback>()
                        .likeColumns(dto, ShuiboFeedback::getContent, ShuiboFeedback::getEmail, ShuiboFeedback::getIpAddress)
                        .eq(ShuiboFeedback::getIsDeleted, 0)
                        .orderByDesc(ShuiboFeedback::getCreateTime)
        );
        return ApiResp.respOK(page.getRecords(), page.getTotal());
    }
}
