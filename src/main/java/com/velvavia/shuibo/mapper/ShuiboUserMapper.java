package com.velvavia.shuibo.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.velvavia.shuibo.pojos.dao.ShuiboUser;

/**
 * <p>
 * 系统用户信息 Mapper 接口
 * </p>
 */
public interface ShuiboUserMapper extends BaseMapper<ShuiboUser> {

}
