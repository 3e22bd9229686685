/*
 * Counterpart of TLambdaQueryWrapper for string column names, adding conditions to a MyBatis-Plus
 * QueryWrapper only when values are present. It also offers a less-than filter and a two-sided
 * range filter.
 */
package com.velvavia.shuibo.config.mybatis;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.text.CharSequenceUtil;
import cn.hutool.core.util.ObjectUtil;
import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;

import java.util.Collection;
import java.util.List;

public class TQueryWrapper<T> extends QueryWrapper<T> {
    public TQueryWrapper<T> eqNotEmpty(String column, Object val) {
        if (ObjectUtil.isNotEmpty(val)) {
            super.eq(column, val);
        }
        return this;
    }

    public TQueryWrapper<T> eqNotEmpty(String column, String val) {
        if (CharSequenceUtil.isNotEmpty(val)){
            super.eq(column,val);
        }
        return this;
    }

    public TQueryWrapper<T> ltNotEmpty(String column, String val) {
        if (CharSequenceUtil.isNotEmpty(val)){
            super.lt(column,val);
        }
        return this;
    }

    /**
     * A List<String> passed to eqNotEmpty instead binds to the Collection overload below, which
     * has the same effect.
     */
    public TQueryWrapper<T> inNotEmpty(String column, List<String> val) {
        if (CollUtil.isNotEmpty(val)){
            super.in(column,val);
        }
        return this;
    }

    /**
     * Despite the eq name, a non-empty collection becomes an IN condition.
     */
    public TQueryWrapper<T> eqNotEmpty(String column, Collection<?> val) {
        if (CollUtil.isNotEmpty(val)) {
            super.in(column, val);
        }
        return this;
    }

    public TQueryWrapper<T> eqNotEmptyLike(String column, String val) {
        if (CharSequenceUtil.isNotEmpty(val)){
            super.like(column,val);
        }
        return this;
    }

    /**
     * Only dto is tested. val is the HAVING clause text and is added whenever dto is non-empty.
     */
    public TQueryWrapper<T> eqNotEmptyHaving(String dto, String val) {
        if (CharSequenceUtil.isNotEmpty(dto)){
            super.having(val);
        }
        return this;
    }


    public TQueryWrapper<T> gtNotEmpty(String column, String val) {
        if (CharSequenceUtil.isNotEmpty(val)){
            super.gt(column,val);
        }
        return this;
    }

    /**
     * The range is added only when both bounds are non-empty. For example, "10" and "20" give
     * column BETWEEN '10' AND '20'. If either bound is empty, no condition is added, not even a
     * one-sided bound.
     */
    public TQueryWrapper<T> gtNotEmptyBetween(String column, String val,String val2) {
        if (StrUtil.isNotEmpty(val) && StrUtil.isNotEmpty(val2)){
            super.between(column,val,val2);
        }
        return this;
    }

}
