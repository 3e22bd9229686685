/*
 * Edits, soft-deletes and looks up resource rows through the inherited MyBatis-Plus methods.
 */
package com.velvavia.shuibo.service;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.velvavia.shuibo.mapper.ShuiboResourceMapper;
import com.velvavia.shuibo.pojos.dao.ShuiboResource;

import org.springframework.stereotype.Service;

/**
 * 资源
 */
@Service
public class ShuiboResourceService extends ServiceImpl<ShuiboResourceMapper, ShuiboResource> {

    /**
     * Inserts when the id is empty or not found, and updates otherwise.
     */
    public void edit(ShuiboResource resource) {
        saveOrUpdate(resource);
    }

    /**
     * An unknown id does nothing; otherwise the row is flagged deleted, not removed.
     */
    public void delete(String id) {
        ShuiboResource resource = getById(id);
        if (resource == null) {
            return;
        }
        resource.setIsDeleted(1);
        updateById(resource);
    }

    public ShuiboResource detail(String id) {
        return getById(id);
    }
}
