package com.velvavia.shuibo.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.velvavia.shuibo.pojos.dao.ShuiboSiteMenu;

/**
 * <p>
 * 网站菜单信息 Mapper 接口
 * </p>
 */
public interface ShuiboSiteMenuMapper extends BaseMapper<ShuiboSiteMenu> {

}
