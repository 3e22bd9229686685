package com.velvavia.shuibo.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.velvavia.shuibo.pojos.dao.ShuiboModuleContent;

/**
 * <p>
 * 网站模块内容信息 Mapper 接口
 * </p>
 */
public interface ShuiboModuleContentMapper extends BaseMapper<ShuiboModuleContent> {

}
