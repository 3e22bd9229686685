/*
 * Copies every row of the Categorys table into ShuiboSiteMenu records and saves them in one batch.
 * Source ids and parent ids are turned into strings, so the menu tree keeps the same parent links
 * under string keys. saveOrUpdateBatch updates menus whose id already exists and inserts the rest.
 */
package com.velvavia.shuibo.service;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.velvavia.shuibo.mapper.CategorysMapper;
import com.velvavia.shuibo.pojos.dao.Categorys;
import com.velvavia.shuibo.pojos.dao.ShuiboSiteMenu;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Service;

/**
 * 栏目
 */
@Service
public class CategorysService extends ServiceImpl<CategorysMapper, Categorys> {

    private final ShuiboSiteMenuService shuiboSiteMenuService;

    public CategorysService(ShuiboSiteMenuService shuiboSiteMenuService) {
        this.shuiboSiteMenuService = shuiboSiteMenuService;
    }

    public void dbInit() {
        List<Categorys> categorysList = list();
        List<ShuiboSiteMenu> shuiboSiteMenuList = new ArrayList<>();
        categorysList.forEach(categorys -> {
            ShuiboSiteMenu menu = new ShuiboSiteMenu();
            menu.setId(categorys.getId() + "");
            menu.setName(categorys.getName());
            // The parent id is stringified as it stands; for example, a pid of 0 becomes "0", not
            // null.
            menu.setParentId(categorys.getPid() + "");
            menu.setSort(categorys.getCatOrder());
            // The source's menu flag becomes the visibility flag, with its value copied unchanged.
            menu.setIsVisible(categorys.getIsMenu());
            menu.setType(categorys.getType());
            // Times are copied only when present, so a null source time leaves the new object's
            // own value.
            if (categorys.getCreatedAt() != null) {
                menu.setCreateTime(categorys.getCreatedAt());
            }
            if (categorys.getUpdatedAt() != null) {
                menu.setUpdateTime(categorys.getUpdatedAt());
            }
            // Any non-null deletion time marks the menu soft-deleted with 1.
            if (categorys.getDeletedAt() != null) {
                menu.setIsDeleted(1);
            }
            shuiboSiteMenuList.add(menu);
        });
        shuiboSiteMenuService.saveOrUpdateBatch(shuiboSiteMenuList);
    }
}
