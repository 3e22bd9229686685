package com.velvavia.shuibo.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.velvavia.shuibo.pojos.dao.ShuiboCarousel;

/**
 * <p>
 * 轮播图信息 Mapper 接口
 * </p>
 */
public interface ShuiboCarouselMapper extends BaseMapper<ShuiboCarousel> {

}
