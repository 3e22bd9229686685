/*
 * Adds chainable helpers to MyBatis-Plus's LambdaQueryWrapper that add a condition only when its
 * value is present. Optional request filters can then be chained without if-blocks. Every helper
 * returns this, so calls can be chained in any order. likeColumns is declared to return the plain
 * LambdaQueryWrapper type, so the custom helpers cannot be chained after it without a cast.
 */
package com.velvavia.shuibo.config.mybatis;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.text.CharSequenceUtil;
import cn.hutool.core.util.ObjectUtil;
import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.support.SFunction;
import com.velvavia.util.pojos.PageDTO;

import java.util.Collection;

/**
 * @description: 重写，方便链式添加
 */

public class TLambdaQueryWrapper<T> extends LambdaQueryWrapper<T> {
    /**
     * Emptiness follows ObjectUtil, so null, "", an empty collection, map or array all skip the
     * condition. String and Collection arguments bind to their more specific overloads at compile
     * time.
     */
    public TLambdaQueryWrapper<T> eqNotEmpty(SFunction<T, ?> column, Object val) {
        if (ObjectUtil.isNotEmpty(val)) {
            super.eq(column, val);
        }
        return this;
    }

    /**
     * Despite the eq name, a non-empty collection becomes an IN condition. Null or empty adds
     * nothing.
     */
    public TLambdaQueryWrapper<T> eqNotEmpty(SFunction<T, ?> column, Collection<?> val) {
        if (CollUtil.isNotEmpty(val)) {
            super.in(column, val);
        }
        return this;
    }

    public TLambdaQueryWrapper<T> eqNotEmpty(SFunction<T, ?> column, String val) {
        if (CharSequenceUtil.isNotEmpty(val)){
            super.eq(column,val);
        }
        return this;
    }

    public TLambdaQueryWrapper<T> eqNotEmptyLike(SFunction<T, ?> column, String val) {
        if (CharSequenceUtil.isNotEmpty(val)){
            super.like(column,val);
        }
        return this;
    }

    /**
     * Only dto is tested. val is the HAVING clause text itself and is added whenever dto is
     * non-empty.
     */
    public TLambdaQueryWrapper<T> eqNotEmptyHaving(String dto, String val) {
        if (CharSequenceUtil.isNotEmpty(dto)){
            super.having(val);
        }
        return this;
    }


    public TLambdaQueryWrapper<T> gtNotEmpty(SFunction<T, ?> column, String val) {
        if (CharSequenceUtil.isNotEmpty(val)){
            super.gt(column,val);
        }
        return this;
    }

    public TLambdaQueryWrapper<T> inNotEmpty(SFunction<T, ?> column, Collection<?> val) {
        if (ObjectUtil.isNotEmpty(val)) {
            super.in(column, val);
        }
        return this;
    }

    /**
     * Trims the page keyword, and when it and at least one column are present, puts LIKE
     * conditions joined by OR into one nested AND group. For example, columns a and b with keyword
     * " x " give AND (a LIKE '%x%' OR b LIKE '%x%').
     */
    @SafeVarargs
    public final LambdaQueryWrapper<T> likeColumns(PageDTO pageDTO, SFunction<T, ?>... columns) {
        String keyword = StrUtil.trim(pageDTO.getKeyword());
        if (StrUtil.isEmpty(keyword) || columns == null || columns.length <= 0) {
            return this;
        }
        return this.and(s ->
                {
                    for (SFunction<T, ?> column : columns) {
                        s.like(column, keyword).or();
                    }
                }
        );
    }


}
