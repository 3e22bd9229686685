package com.velvavia.shuibo.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.velvavia.shuibo.pojos.dao.Categorys;

/**
 * <p>
 * 分类 Mapper 接口
 * </p>
 */
public interface CategorysMapper extends BaseMapper<Categorys> {

}
