/*
 * Serves the manager API for articles: a filtered paged list, a home-page list, edit, delete,
 * detail, and endpoints that change the visibility and home-page flags. Both list handlers build a
 * TLambdaQueryWrapper that keeps only rows with isDeleted 0 and run it through
 * shuiboArticleService.page. They then call setMenuListForArticle on each returned record and wrap
 * the records and total in ApiResp. The flag endpoints load the article by id, change one or two
 * integer flags and write the whole entity back with updateById.
 */
package com.velvavia.shuibo.controller.manager;

import cn.hutool.core.util.ObjUtil;
import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.velvavia.shuibo.config.mybatis.TLambdaQueryWrapper;
import com.velvavia.shuibo.pojos.dao.ShuiboArticle;
import com.velvavia.shuibo.pojos.dto.ArticlePageDTO;
import com.velvavia.shuibo.service.ShuiboArticleService;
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
@RequestMapping("/manager/article")
public class ManagerArticleController {

    private final ShuiboArticleService shuiboArticleService;

    public ManagerArticleController(ShuiboArticleService shuiboArticleService) {
        this.shuiboArticleService = shuiboArticleService;
    }

    @GetMapping("/page")
    public ApiResp<List<ShuiboArticle>> page(@Valid ArticlePageDTO dto) {
        // Each eq, like, lt or gt whose first argument is a boolean is added only when that
        // request field is present, so an empty ArticlePageDTO lists every non-deleted article.
        // The menu filter's {0} placeholder is bound by MyBatis-Plus as a parameter, and its
        // subquery ignores link rows whose is_deleted is not 0. Both publish-time bounds are
        // exclusive. Ordering puts createTime descending first, so publishTime and sort only
        // decide between rows with the same creation time.
        Page<ShuiboArticle> page = shuiboArticleService.page(dto.pageObj(),
                new TLambdaQueryWrapper<ShuiboArticle>()
                        .likeColumns(dto, ShuiboArticle::getTitle,ShuiboArticle::getAuthor)
                        // restrict to articles linked to the given menu
                        .apply(StrUtil.isNotEmpty(dto.getMenuId()),"id IN (SELECT article_id FROM shuibo_article_menu WHERE menu_id = {0} and is_deleted = 0)",dto.getMenuId())
                        .eq(ShuiboArticle::getIsDeleted, 0)
                        .eq(ObjUtil.isNotNull(dto.getIsVisible()), ShuiboArticle::getIsVisible, dto.getIsVisible())
                        .eq(ObjUtil.isNotNull(dto.getShowInHome()), ShuiboArticle::getShowInHome, dto.getShowInHome())
                        .like(StrUtil.isNotEmpty(dto.getTitle()), ShuiboArticle::getTitle, dto.getTitle())
                        .eq(StrUtil.isNotEmpty(dto.getAuthor()), ShuiboArticle::getAuthor, dto.getAuthor())
                        .lt(ObjUtil.isNotNull(dto.getPublishEndTime()), ShuiboArticle::getPublishTime, dto.getPublishEndTime())
                        .gt(ObjUtil.isNotNull(dto.getPublishStartTime()), ShuiboArticle::getPublishTime, dto.getPublishStartTime())
                        .orderByDesc(ShuiboArticle::getCreateTime)
                        .orderByDesc(ShuiboArticle::getPublishTime)
                        .orderByAsc(ShuiboArticle::getSort)
        );
        // Menus are attached after paging, with one service call per record on the current page,
        // so the number of calls is bounded by the page size, not by the total.
        page.getRecords().forEach(shuiboArticleService::setMenuListForArticle);
        // The total is the count of all matching rows across pages, not the size of this page's
        // records.
        return ApiResp.respOK(page.getRecords(), page.getTotal());
    }

    @PostMapping("/edit")
    public ApiResp<String> edit(@RequestBody @Valid ShuiboArticle dto) {
        shuiboArticleService.edit(dto);
        return ApiResp.respOK("");
    }

    @PostMapping("/delete")
    public ApiResp<String> delete(@RequestBody @Valid IdDTO dto) {
        shuiboArticleService.delete(dto.getId());
        return ApiResp.respOK("");
    }

    @GetMapping("/detail")
    public ApiResp<ShuiboArticle> detail(@Valid IdDTO dto) {
        return ApiResp.respOK(shuiboArticleService.detail(dto.getId()));
    }

    @PostMapping("/visible")
    public ApiResp<String> updateVisible(@RequestBody @Valid IdDTO dto) {
        ShuiboArticle article = shuiboArticleService.getById(dto.getId());
        // changeStatus turns 0 into 1 and any other value into 0. If no article has this id,
        // getById gives null and reading its flag throws.
        Integer isVisible = changeStatus(article.getIsVisible());
        article.setIsVisible(isVisible);
        shuiboArticleService.updateById(article);
        return ApiResp.respOK("");
    }

    @PostMapping("/show/in/home")
    public ApiResp<String> updateShowInHome(@RequestBody @Valid IdDTO dto) {
        ShuiboArticle article = shuiboArticleService.getById(dto.getId());
        Integer showInHome = changeStatus(article.getShowInHome());
        article.setShowInHome(showInHome);
        shuiboArticleService.updateById(article);
        return ApiResp.respOK("");
    }


    /**
     * Lists what the home page shows: non-deleted articles with both showInHome and isVisible
     * equal to 1. They are sorted by publish time first, whereas the manager list sorts by
     * creation time first. It shares the name page with the handler above and is told apart by its
     * parameter type.
     */
    @GetMapping("/home/page")
    public ApiResp<List<ShuiboArticle>> page(@Valid PageDTO dto) {
        Page<ShuiboArticle> page = shuiboArticleService.page(dto.pageObj(),
                new TLambdaQueryWrapper<ShuiboArticle>()
                        .likeColumns(dto, ShuiboArticle::getTitle)
                        .eq(ShuiboArticle::getIsDeleted, 0)
                        .eq(ShuiboArticle::getShowInHome, 1)
                        .eq(ShuiboArticle::getIsVisible,1)
                        .orderByDesc(ShuiboArticle::getPublishTime)
                        .orderByDesc(ShuiboArticle::getCreateTime)
                        .orderByAsc(ShuiboArticle::getSort)
        );
        page.getRecords().forEach(shuiboArticleService::setMenuListForArticle);
        return ApiResp.respOK(page.getRecords(), page.getTotal());
    }

    @PostMapping("/show/in/home/add")
    public ApiResp<String> updateShowInHomeAdd(@RequestBody @Valid IdDTO dto) {
        ShuiboArticle article = shuiboArticleService.getById(dto.getId());
        // Visibility is set along with the home flag so the article also meets the isVisible = 1
        // condition of /home/page.
        article.setShowInHome(1);
        article.setIsVisible(1);
        shuiboArticleService.updateById(article);
        return ApiResp.respOK("");
    }

    @PostMapping("/show/in/home/del")
    public ApiResp<String> updateShowInHomeDel(@RequestBody @Valid IdDTO dto) {
        ShuiboArticle article = shuiboArticleService.getById(dto.getId());
        // Only the home flag is cleared; visibility stays as it was.
        article.setShowInHome(0);
        shuiboArticleService.updateById(article);
        return ApiResp.respOK("");
    }

    /**
     * Example: 0 gives 1, 1 gives 0, and 2 also gives 0. A null status throws NullPointerException
     * when it is unboxed for the comparison.
     */
    private Integer changeStatus(Integer status) {
        return status == 0 ? 1 : 0;
    }
}
