/*
 * Base for MyBatis-Plus services, adding a lookup of one row by column.
 */
package com.velvavia.util.service;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

/**
 * 服务基类
 */
public class TsServiceBase<M extends BaseMapper<T>, T> extends ServiceImpl<M, T> {

    /**
     * 按列取一条
     */
    public T getOneByColumn(String column, Object value) {
        // limit 1 keeps getOne from throwing when several rows match; no match gives null.
        return getOne(new QueryWrapper<T>().eq(column, value).last("limit 1"));
    }
}
