package com.velvavia.shuibo.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.velvavia.shuibo.pojos.dao.Articles;

/**
 * <p>
 * 博客文章 Mapper 接口
 * </p>
 */
public interface ArticlesMapper extends BaseMapper<Articles> {

}
