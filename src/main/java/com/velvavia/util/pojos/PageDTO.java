/*
 * pageObj turns page and size into a MyBatis-Plus Page, so page 3 with size 10 reads rows 21 to
 * 30.
 */
package com.velvavia.util.pojos;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

import lombok.Data;

/**
 * 分页查询参数
 */
@Data
public class PageDTO {

    /**
     * 搜索关键字
     */
    private String keyword;
    /**
     * 页码，从 1 开始
     */
    private long page = 1;
    /**
     * 每页条数
     */
    private long size = 10;

    public <T> Page<T> pageObj() {
        return new Page<>(page, size);
    }
}
