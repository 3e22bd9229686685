/*
 * Binds one required id; null or empty fails validation.
 */
package com.velvavia.util.pojos;

import javax.validation.constraints.NotEmpty;

import lombok.Data;

@Data
public class IdDTO {

    @NotEmpty(message = "请选择数据")
    private String id;
}
