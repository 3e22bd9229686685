/*
 * Copies every row of the Articles table into ShuiboArticle records. It also builds one
 * ShuiboArticleMenu link per article, pairing the article's id with its single category id. Both
 * lists are built in memory, and then each is saved as a batch through the two injected services.
 * Numeric ids from the source are turned into strings by concatenation, so a null id would become
 * the text "null".
 */
package com.velvavia.shuibo.service;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.velvavia.shuibo.mapper.ArticlesMapper;
import com.velvavia.shuibo.pojos.dao.Articles;
import com.velvavia.shuibo.pojos.dao.ShuiboArticle;
import com.velvavia.shuibo.pojos.dao.ShuiboArticleMenu;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Service;

/**
 * 文章
 */
@Service
public class ArticlesService extends ServiceImpl<ArticlesMapper, Articles> {

    private final ShuiboArticleService shuiboArticleService;

    private final ShuiboArticleMenuService shuiboArticleMenuService;

    public ArticlesService(ShuiboArticleService shuiboArticleService,
                           ShuiboArticleMenuService shuiboArticleMenuService) {
        this.shuiboArticleService = shuiboArticleService;
        this.shuiboArticleMenuService = shuiboArticleMenuService;
    }

    /**
     * Reads the whole table in one list() call, with no paging. saveOrUpdateBatch updates an
     * article whose id already exists and inserts it otherwise, so running this again refreshes
     * articles in place.
     */
    public void dbInit() {
        List<Articles> articlesList = list();
        List<ShuiboArticle> articleList = new ArrayList<>();
        List<ShuiboArticleMenu> articleMenuList = new ArrayList<>();
        articlesList.forEach(articles -> {
            ShuiboArticle article = new ShuiboArticle();
            article.setId(articles.getId() + "");
            article.setMenuId(articles.getCatId() + "");
            article.setIsExternal(articles.getIsExternal());
            article.setTitle(articles.getTitle());
            article.setThumb(articles.getThumb());
            article.setCover(articles.getCover());
            article.setKeywords(articles.getKeywords());
            article.setDescription(articles.getDescription());
            article.setViewCount(articles.getViewCount());
            // The source's top flag becomes the home-page flag, and its status becomes the
            // visibility flag, with values copied unchanged.
            article.setShowInHome(articles.getIsTop());
            article.setSort(articles.getArtOrder());
            article.setIsVisible(articles.getStatus());
            article.setAuthor(articles.getAuthor());
            article.setUserId(articles.getUserId() + "");
            article.setIsLink(articles.getIsLink());
            article.setLinkUrl(articles.getUrl());
            article.setContent(articles.getContent());
            article.setCopyFrom(articles.getCopyFrom());
            article.setMultCategory(articles.getMultCategory());
            article.setPublishTime(articles.getPublishAt());
            article.setMultCatelist(articles.getMultCatelist());
            // Times are set only when the source has them, so a null source time leaves whatever
            // the new object already holds.
            if (articles.getCreatedAt() != null) {
                article.setCreateTime(articles.getCreatedAt());
            }
            if (articles.getUpdatedAt() != null) {
                article.setUpdateTime(articles.getUpdatedAt());
            }
            // Any non-null deletion time turns into the soft-delete flag 1; otherwise isDeleted is
            // left unset.
            if (articles.getDeletedAt() != null) {
                article.setIsDeleted(1);
            }
            articleList.add(article);

            // Uses the string ids already built on the article, so each link points at exactly the
            // id and menu id the article was saved with.
            ShuiboArticleMenu articleMenu = new ShuiboArticleMenu();
            // Link rows are given no id here, so the batch save inserts each of them as a new row.
            articleMenu.setArticleId(article.getId());
            articleMenu.setMenuId(article.getMenuId());
            articleMenuList.add(articleMenu);
        });
        // Articles are saved before their links.
        shuiboArticleService.saveOrUpdateBatch(articleList);
        shuiboArticleMenuService.saveOrUpdateBatch(articleMenuList);
    }
}
