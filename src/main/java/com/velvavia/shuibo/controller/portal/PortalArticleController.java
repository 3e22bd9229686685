/*
 * Serves public article endpoints under /portal/article, and the class-level @TokenIgnore covers
 * all four of them. The home and menu listings both page visible, non-deleted articles matched on
 * title. Each then fills every record's menu list through setMenuListForArticle before returning.
 * The menu listing also reads the menu's visibleDays to drop older articles. Detail raises the
 * view count and records a visit by the same random amount before loading the article, and search
 * defers wholly to the service.
 */
package com.velvavia.shuibo.controller.portal;

import cn.hutool.core.date.DateUtil;
import cn.hutool.core.util.RandomUtil;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.velvavia.annotation.token.TokenIgnore;
import com.velvavia.shuibo.config.mybatis.TLambdaQueryWrapper;
import com.velvavia.shuibo.pojos.dao.ShuiboArticle;
import com.velvavia.shuibo.pojos.dao.ShuiboSiteMenu;
import com.velvavia.shuibo.pojos.dto.IdPageDTO;
import com.velvavia.shuibo.service.ShuiboArticleService;
import com.velvavia.shuibo.service.ShuiboSiteMenuService;
import com.velvavia.shuibo.service.ShuiboVisitRecordService;
import com.velvavia.util.pojos.ApiResp;
import com.velvavia.util.pojos.IdDTO;
import com.velvavia.util.pojos.PageDTO;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.validation.Valid;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/portal/article")
@TokenIgnore
public class PortalArticleController {
    private final ShuiboArticleService shuiboArticleService;
    private final ShuiboVisitRecordService shuiboVisitRecordService;
    private final ShuiboSiteMenuService shuiboSiteMenuService;

    public PortalArticleController(ShuiboArticleService shuiboArticleService, ShuiboVisitRecordService shuiboVisitRecordService, ShuiboSiteMenuService shuiboSiteMenuService) {
        this.shuiboArticleService = shuiboArticleService;
        this.shuiboVisitRecordService = shuiboVisitRecordService;
        this.shuiboSiteMenuService = shuiboSiteMenuService;
    }

    @GetMapping("/home/page")
    public ApiResp<List<ShuiboArticle>> page(@Valid PageDTO param) {
        // Only articles flagged for the home page and visible are shown. Publish time leads the
        // ordering, so sort only breaks ties left after publish and creation time.
        Page<ShuiboArticle> page = shuiboArticleService.page(
                param.pageObj(),
                new TLambdaQueryWrapper<ShuiboArticle>()
                        .likeColumns(param, ShuiboArticle::getTitle)
                        .eq(ShuiboArticle::getIsDeleted, 0)
                        .eq(ShuiboArticle::getShowInHome, 1)
                        .eq(ShuiboArticle::getIsVisible, 1)
                        .orderByDesc(ShuiboArticle::getPublishTime)// 优先按照发布时间排序
                        .orderByDesc(ShuiboArticle::getCreateTime)// 然后按照创建时间排序
                        .orderByAsc(ShuiboArticle::getSort));
        // This runs once per record after paging, so each page adds one service call per article
        // on top of the page query.
        page.getRecords().forEach(shuiboArticleService::setMenuListForArticle);
        return ApiResp.respOK(page.getRecords(), page.getTotal());
    }

    @GetMapping("/menu/page")
    public ApiResp<List<ShuiboArticle>> page(@Valid IdPageDTO param) {
        ShuiboSiteMenu menu = shuiboSiteMenuService.getById(param.getId());
        // visibleDays is the age window for this menu's articles. A null value becomes -1, which
        // switches the window off below.
        Integer visibleDays = menu.getVisibleDays();
        if (visibleDays == null) {
            visibleDays = -1;
        }
        // The apply subquery keeps only articles with a live link to this menu in
        // shuibo_article_menu. The {0} placeholder binds the id as a parameter rather than
        // splicing it into the SQL text.
        Page<ShuiboArticle> page = shuiboArticleService.page(
                param.pageObj(),
                new TLambdaQueryWrapper<ShuiboArticle>()
                        .likeColumns(param, ShuiboArticle::getTitle)
                        .apply("id IN (SELECT article_id FROM shuibo_article_menu WHERE menu_id = {0} and is_deleted = 0)", param.getId())
                        .eq(ShuiboArticle::getIsDeleted, 0)
                        .eq(ShuiboArticle::getIsVisible, 1)
                        .gt(visibleDays != -1, ShuiboArticle::getCreateTime,
                                DateUtil.offsetDay(DateUtil.beginOfDay(DateUtil.date()), -visibleDays))
                        .orderByAsc(ShuiboArticle::getSort)// 优先按照排序
                        .orderByDesc(ShuiboArticle::getPublishTime)// 再按照发布时间排序
                        .orderByDesc(ShuiboArticle::getCreateTime));// 然后按照创建时间排
        page.getRecords().forEach(shuiboArticleService::setMenuListForArticle);
        return ApiResp.respOK(page.getRecords(), page.getTotal());
    }

    @GetMapping("/detail")
    public ApiResp<ShuiboArticle> detail(@Valid IdDTO param, HttpServletRequest request) {
        // 随机增加1~9的浏览量
        int count = RandomUtil.randomInt(1, 10);
        // The same count feeds both the article's view counter and the visit record, so the two
        // move by equal steps. Both updates are made before the detail is fetched.
        shuiboArticleService.incrementViewCount(param.getId(), count);
        shuiboVisitRecordService.visit(request, count);
        return ApiResp.respOK(shuiboArticleService.detail(param.getId()));
    }

    @GetMapping("/search")
    public ApiResp<List<ShuiboArticle>> search(PageDTO param) {
        Page<ShuiboArticle> page = shuiboArticleService.search(param);
        return ApiResp.respOK(page.getRecords(), page.getTotal());
    }
}
