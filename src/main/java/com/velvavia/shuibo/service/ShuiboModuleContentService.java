/*
 * Edits, soft-deletes and looks up module content rows through the inherited MyBatis-Plus methods.
 */
package com.velvavia.shuibo.service;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.velvavia.shuibo.mapper.ShuiboModuleContentMapper;
import com.velvavia.shuibo.pojos.dao.ShuiboModuleContent;

import org.springframework.stereotype.Service;

/**
 * 模块内容
 */
@Service
public class ShuiboModuleContentService extends ServiceImpl<ShuiboModuleContentMapper, ShuiboModuleContent> {

    /**
     * Inserts when the id is empty or not found, and updates otherwise.
     */
    public void edit(ShuiboModuleContent dto) {
        saveOrUpdate(dto);
    }

    /**
     * Sets the soft-delete flag to 1 and writes the row back.
     */
    public void delete(String id) {
        ShuiboModuleContent byId = getById(id);
        byId.setIsDeleted(1);
        updateById(byId);
    }

    public ShuiboModuleContent detail(String id) {
        return getById(id);
    }
}
