/*
 * Adds a required id to PageDTO's keyword, page and size; a null or empty id fails validation.
 */
package com.velvavia.shuibo.pojos.dto;

import com.velvavia.util.pojos.PageDTO;

import javax.validation.constraints.NotEmpty;

import lombok.Data;

/**
 * 按 id 分页查询
 */
@Data
public class IdPageDTO extends PageDTO {

    @NotEmpty(message = "请选择数据")
    private String id;
}
