package com.velvavia.shuibo.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.velvavia.shuibo.pojos.dao.ShuiboArticleMenu;

/**
 * <p>
 * 文章菜单信息 Mapper 接口
 * </p>
 */
public interface ShuiboArticleMenuMapper extends BaseMapper<ShuiboArticleMenu> {

}
