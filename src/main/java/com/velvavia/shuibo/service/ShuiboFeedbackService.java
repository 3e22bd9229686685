package com.velvavia.shuibo.service;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.velvavia.shuibo.mapper.ShuiboFeedbackMapper;
import com.velvavia.shuibo.pojos.dao.ShuiboFeedback;

import org.springframework.stereotype.Service;

/**
 * 留言反馈
 */
@Service
public class ShuiboFeedbackService extends ServiceImpl<ShuiboFeedbackMapper, ShuiboFeedback> {


}
