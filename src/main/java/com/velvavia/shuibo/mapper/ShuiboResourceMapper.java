package com.velvavia.shuibo.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.velvavia.shuibo.pojos.dao.ShuiboResource;

/**
 * <p>
 * 网站资源库信息 Mapper 接口
 * </p>
 */
public interface ShuiboResourceMapper extends BaseMapper<ShuiboResource> {

}
