/*
 * Unchecked and message-only; ApiExceptionAdvice answers it with HTTP 400 and an ApiResp error.
 */
package com.velvavia.util.exception;

/**
 * 业务异常，以 ApiResp 错误返回给调用方
 */
public class ApiException extends RuntimeException {

    public ApiException(String message) {
        super(message);
    }
}
