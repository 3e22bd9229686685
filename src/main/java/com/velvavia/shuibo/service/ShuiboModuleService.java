/*
 * Manages modules with inherited MyBatis-Plus methods. Its detail method also attaches each
 * module's non-deleted content items, fetched through ShuiboModuleContentService by module id.
 * edit inserts or updates, and delete only sets the soft-delete flag. The contents are therefore
 * not touched by it.
 */
package com.velvavia.shuibo.service;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.velvavia.shuibo.mapper.ShuiboModuleMapper;
import com.velvavia.shuibo.pojos.dao.ShuiboModule;
import com.velvavia.shuibo.pojos.dao.ShuiboModuleContent;
import com.velvavia.util.pojos.DaoBase;

import java.util.List;

import org.springframework.stereotype.Service;

/**
 * 模块
 */
@Service
public class ShuiboModuleService extends ServiceImpl<ShuiboModuleMapper, ShuiboModule> {

    private final ShuiboModuleContentService shuiboModuleContentService;

    public ShuiboModuleService(ShuiboModuleContentService shuiboModuleContentService) {
        this.shuiboModuleContentService = shuiboModuleContentService;
    }

    public void edit(ShuiboModule dto) {
        saveOrUpdate(dto);
    }

    public void delete(String id) {
        ShuiboModule byId = getById(id);
        byId.setIsDeleted(1);
        updateById(byId);
    }

    /**
     * Contents sort by title first, then by sort, then newest first; so sort only orders items
     * that share a title, e.g. two items both titled X with sort 2 and 1 come out as 1, 2.
     */
    public ShuiboModule detail(String id) {
        ShuiboModule byId = getById(id);

        List<ShuiboModuleContent> contentList = shuiboModuleContentService.list(new LambdaQueryWrapper<ShuiboModuleContent>()
                .eq(ShuiboModuleContent::getModuleId, id)
                .eq(DaoBase::getIsDeleted, 0)
                .orderByAsc(ShuiboModuleContent::getTitle)
                .orderByAsc(ShuiboModuleContent::getSort)
                .orderByDesc(DaoBase::getCreateTime));
        // The content list is attached to the returned object only, not saved.
        byId.setContentList(contentList);

        return byId;
    }

}
