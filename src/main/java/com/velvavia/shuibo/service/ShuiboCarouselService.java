/*
 * Edits, soft-deletes and looks up carousel rows through the inherited MyBatis-Plus methods.
 */
package com.velvavia.shuibo.service;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.velvavia.shuibo.mapper.ShuiboCarouselMapper;
import com.velvavia.shuibo.pojos.dao.ShuiboCarousel;

import org.springframework.stereotype.Service;

/**
 * 轮播
 */
@Service
public class ShuiboCarouselService extends ServiceImpl<ShuiboCarouselMapper, ShuiboCarousel> {

    /**
     * Inserts when the id is empty or not found, and updates otherwise.
     */
    public void edit(ShuiboCarousel carousel) {
        saveOrUpdate(carousel);
    }

    /**
     * Flags the row as deleted instead of removing it.
     */
    public void delete(String id) {
        ShuiboCarousel carousel = getById(id);
        carousel.setIsDeleted(1);
        updateById(carousel);
    }

    public ShuiboCarousel detail(String id) {
        return getById(id);
    }

}
