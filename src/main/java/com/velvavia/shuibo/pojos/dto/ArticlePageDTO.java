/*
 * Carries article list filters on top of the inherited paging fields: title, author, visibility
 * and home flags, a menu id and a publish-time window.
 */
package com.velvavia.shuibo.pojos.dto;

import com.velvavia.util.pojos.PageDTO;

import java.util.Date;

import lombok.Data;

import org.springframework.format.annotation.DateTimeFormat;

/**
 * Articles
 */
@Data
public class ArticlePageDTO extends PageDTO {

    private String title;
    private String author;
    private Integer isVisible;
    private Integer showInHome;
    private String menuId;
    /**
     * Spring binds request text to both publish-time fields only in this pattern: year-month-day,
     * then hour:minute:second on a 24-hour clock.
     */
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date publishStartTime;
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date publishEndTime;

}
