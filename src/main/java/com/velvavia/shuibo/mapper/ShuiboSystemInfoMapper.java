package com.velvavia.shuibo.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.velvavia.shuibo.pojos.dao.ShuiboSystemInfo;

/**
 * <p>
 * 系统信息表 Mapper 接口
 * </p>
 */
public interface ShuiboSystemInfoMapper extends BaseMapper<ShuiboSystemInfo> {

}
