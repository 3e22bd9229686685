/*
 * Holds one date, as text, with its visit count as a Long; Lombok generates both constructors.
 */
package com.velvavia.shuibo.pojos.vo;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 访问量统计：日期（yyyy-MM-dd 或 yyyy-MM）与访问量
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class VisitStatsDTO {

    private String date;
    private Long visitCount;
}
