/*
 * Only content is checked by validation, so captcha and email may arrive null or empty.
 */
package com.velvavia.shuibo.pojos.dto;

import javax.validation.constraints.NotEmpty;

import lombok.Data;

/**
 * 留言反馈
 */
@Data
public class ShuiboFeedbackDTO {

    private String captcha;

    @NotEmpty(message = "请输入反馈内容")
    private String content;

    private String email;
}
