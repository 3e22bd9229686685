package com.velvavia.web.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.velvavia.web.pojos.dao.CoreConfigSystem;

/**
 * <p>
 * 系统配置 Mapper 接口
 * </p>
 */
public interface CoreConfigSystemMapper extends BaseMapper<CoreConfigSystem> {

}
