/*
 * Manages articles and their many-to-many links to site menus, held as ShuiboArticleMenu rows.
 * edit saves an article and, when menus are given, replaces its links and sets the first menu as
 * its menuId. delete removes the links and soft-deletes the article. detail and search fill each
 * article's menuList through setMenuListForArticle, which costs two further queries per article.
 */
package com.velvavia.shuibo.service;

import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.velvavia.shuibo.mapper.ShuiboArticleMapper;
import com.velvavia.shuibo.mapper.ShuiboArticleMenuMapper;
import com.velvavia.shuibo.mapper.ShuiboSiteMenuMapper;
import com.velvavia.shuibo.pojos.dao.ShuiboArticle;
import com.velvavia.shuibo.pojos.dao.ShuiboArticleMenu;
import com.velvavia.shuibo.pojos.dao.ShuiboSiteMenu;
import com.velvavia.util.exception.ApiException;
import com.velvavia.util.pojos.DaoBase;
import com.velvavia.util.pojos.PageDTO;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.validation.Valid;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 文章
 */
@Service
public class ShuiboArticleService extends ServiceImpl<ShuiboArticleMapper, ShuiboArticle> {

    private final ShuiboArticleMenuMapper shuiboArticleMenuMapper;
    private final ShuiboSiteMenuMapper shuiboSiteMenuMapper;

    public ShuiboArticleService(ShuiboArticleMenuMapper shuiboArticleMenuMapper,
                                ShuiboSiteMenuMapper shuiboSiteMenuMapper) {
        this.shuiboArticleMenuMapper = shuiboArticleMenuMapper;
        this.shuiboSiteMenuMapper = shuiboSiteMenuMapper;
    }

    /**
     * Makes the save, the menuId update, the link delete and the link inserts commit or roll back
     * together when the call goes through the Spring proxy.
     */
    @Transactional
    public void edit(@Valid ShuiboArticle article) {
        // After this call, article.getId() holds the row id even for a new article, which the link
        // rows below depend on.
        saveOrUpdate(article);

        List<ShuiboSiteMenu> menuList = article.getMenuList();
        // A null or empty menu list keeps the existing links and menuId untouched.
        if (menuList == null || menuList.isEmpty()) {
            return;
        }
        // Reloads the saved row and makes the first listed menu its primary menuId; for menus [A,
        // B], menuId becomes A and links to A and B are written.
        ShuiboArticle byId = getById(article.getId());
        byId.setMenuId(menuList.get(0).getId());
        updateById(byId);
        // Existing links of the article are cleared first, so the inserts below leave exactly the
        // given set.
        shuiboArticleMenuMapper.delete(new LambdaQueryWrapper<ShuiboArticleMenu>()
                .eq(DaoBase::getIsDeleted, 0)
                .eq(ShuiboArticleMenu::getArticleId, article.getId()));
        menuList.forEach(menu -> {
            ShuiboArticleMenu articleMenu = new ShuiboArticleMenu();
            articleMenu.setArticleId(article.getId());
            articleMenu.setMenuId(menu.getId());
            shuiboArticleMenuMapper.insert(articleMenu);
        });
    }

    /**
     * An unknown id does nothing.
     */
    public void delete(String id) {
        ShuiboArticle article = getById(id);
        if (article == null) {
            return;
        }
        // Links are removed before the article row is flagged deleted, so the article no longer
        // appears under any menu.
        shuiboArticleMenuMapper.delete(new LambdaQueryWrapper<ShuiboArticleMenu>()
                .eq(DaoBase::getIsDeleted, 0)
                .eq(ShuiboArticleMenu::getArticleId, article.getId()));
        article.setIsDeleted(1);
        updateById(article);
    }

    public ShuiboArticle detail(String id) {
        ShuiboArticle article = getById(id);
        setMenuListForArticle(article);

        return article;
    }

    /**
     * Finds the article's non-deleted links, then loads their non-deleted menus; a link whose menu
     * is deleted is dropped from the result.
     */
    public void setMenuListForArticle(ShuiboArticle article) {
        List<ShuiboArticleMenu> articleMenuList = shuiboArticleMenuMapper.selectList(
                new LambdaQueryWrapper<ShuiboArticleMenu>()
                        .eq(DaoBase::getIsDeleted, 0)
                        .eq(ShuiboArticleMenu::getArticleId, article.getId())
        );
        // an empty IN list would produce invalid SQL
        if (articleMenuList.isEmpty()) {
            // Sets an empty list, never null, so callers can iterate menuList without a null
            // check.
            article.setMenuList(new ArrayList<>());
            return;
        }
        List<ShuiboSiteMenu> menuList = shuiboSiteMenuMapper.selectList(
                new LambdaQueryWrapper<ShuiboSiteMenu>()
                        .eq(DaoBase::getIsDeleted, 0)
                        .in(DaoBase::getId, articleMenuList.stream()
                                .map(ShuiboArticleMenu::getMenuId)
                                .collect(Collectors.toList()))
        );
        article.setMenuList(menuList);
    }

    /**
     * Adds count to the stored value by reading and then writing it; for example, 10 views plus 1
     * gives 11. An unknown id does nothing.
     */
    public void incrementViewCount(String id, int count) {
        ShuiboArticle article = getById(id);
        if (article == null) {
            return;
        }
        article.setViewCount(article.getViewCount() + count);
        updateById(article);
    }

    /**
     * A keyword that is null, empty or whitespace is rejected with an ApiException before any
     * query runs.
     */
    public Page<ShuiboArticle> search(PageDTO dto) {
        if (StrUtil.isBlank(dto.getKeyword())) {
            throw new ApiException("请输入关键字");
        }
        // The mapper's search SQL supplies the aliases sa and ssm. An article matches when it is
        // undeleted, visible and titled with the keyword anywhere in it. Its menu must also have
        // no visible_days, or the article must have been created within that many days; with
        // visible_days 30, older articles are hidden. Results sort by newest publish time, then
        // newest creation, then ascending sort.
        Page<ShuiboArticle> page = baseMapper.search(
                dto.pageObj(),
                new QueryWrapper<ShuiboArticle>()
                        .eq("sa.is_deleted", 0)
                        .eq("sa.is_visible", 1)
                        .and(e -> e.isNull("ssm.visible_days")
                                .or()
                                .apply("sa.create_time >= DATE_SUB(NOW(), INTERVAL (ssm.visible_days) DAY)"))
                        .like("sa.title", dto.getKeyword())
                        .orderByDesc("sa.publish_time")
                        .orderByDesc("sa.create_time")
                        .orderByAsc("sa.sort")
        );
        // Fills menus for each record on the current page only.
        page.getRecords().forEach(this::setMenuListForArticle);

        return page;
    }

}
