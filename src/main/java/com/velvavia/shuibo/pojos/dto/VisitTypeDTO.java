/*
 * type is a free string; no validation limits it to those three values.
 */
package com.velvavia.shuibo.pojos.dto;

import lombok.Data;

/**
 * 访问量统计类型：week（默认）、month、year
 */
@Data
public class VisitTypeDTO {

    private String type = "week";
}
