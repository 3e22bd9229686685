/*
 * Turns ApiException, Hutool's ValidateException and Spring binding failures into HTTP 400 replies
 * whose ApiResp body repeats code 400 with a message; other exceptions get Spring's default
 * handling.
 */
package com.velvavia.web;

import cn.hutool.core.exceptions.ValidateException;

import com.velvavia.util.exception.ApiException;
import com.velvavia.util.pojos.ApiResp;

import org.springframework.http.HttpStatus;
import org.springframework.validation.BindException;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.ResponseStatus;
import org.springframework.web.bind.annotation.RestControllerAdvice;

/**
 * 业务与校验异常以 ApiResp 错误返回
 */
@RestControllerAdvice
public class ApiExceptionAdvice {

    @ExceptionHandler({ApiException.class, ValidateException.class})
    @ResponseStatus(HttpStatus.BAD_REQUEST)
    public ApiResp<String> apiException(RuntimeException e) {
        return ApiResp.respError(HttpStatus.BAD_REQUEST.value(), e.getMessage());
    }

    /**
     * 参数校验失败（MethodArgumentNotValidException 也是 BindException）
     */
    @ExceptionHandler(BindException.class)
    @ResponseStatus(HttpStatus.BAD_REQUEST)
    public ApiResp<String> bindException(BindException e) {
        // Only the first error is sent: an IdDTO bound with an empty id answers 请选择数据.
        return ApiResp.respError(HttpStatus.BAD_REQUEST.value(), e.getAllErrors().get(0).getDefaultMessage());
    }
}
