package com.velvavia.shuibo.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.velvavia.shuibo.pojos.dao.ShuiboModule;

/**
 * <p>
 * 网站模块信息 Mapper 接口
 * </p>
 */
public interface ShuiboModuleMapper extends BaseMapper<ShuiboModule> {

}
