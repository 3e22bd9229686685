package com.velvavia.shuibo.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.velvavia.shuibo.pojos.dao.ShuiboFeedback;

/**
 * <p>
 * 用户留言反馈 Mapper 接口
 * </p>
 */
public interface ShuiboFeedbackMapper extends BaseMapper<ShuiboFeedback> {

}
