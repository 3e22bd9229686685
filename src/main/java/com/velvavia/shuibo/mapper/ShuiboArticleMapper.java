package com.velvavia.shuibo.mapper;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.velvavia.shuibo.pojos.dao.ShuiboArticle;

import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * 文章信息 Mapper 接口
 * </p>
 */
public interface ShuiboArticleMapper extends BaseMapper<ShuiboArticle> {

    /**
     * 联合搜索
     */
    Page<ShuiboArticle> search(Page<Object> page, @Param("ew") QueryWrapper<ShuiboArticle> wrapper);
}
