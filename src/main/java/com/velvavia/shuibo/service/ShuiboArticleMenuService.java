package com.velvavia.shuibo.service;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.velvavia.shuibo.mapper.ShuiboArticleMenuMapper;
import com.velvavia.shuibo.pojos.dao.ShuiboArticleMenu;

import org.springframework.stereotype.Service;

/**
 * 文章与栏目关联
 */
@Service
public class ShuiboArticleMenuService extends ServiceImpl<ShuiboArticleMenuMapper, ShuiboArticleMenu> {
}
