/*
 * Shapes the JSON replies: the respOK builders set code 200 and msg ok, while respError sets the
 * given code and message and leaves data and total null.
 */
package com.velvavia.util.pojos;

import lombok.Data;

/**
 * 统一返回结构：code 为 200 时成功
 */
@Data
public class ApiResp<T> {

    public static final int OK = 200;

    private int code;
    private String msg;
    private T data;
    private Long total;

    public static <T> ApiResp<T> respOK(T data) {
        ApiResp<T> resp = new ApiResp<>();
        resp.setCode(OK);
        resp.setMsg("ok");
        resp.setData(data);
        return resp;
    }

    public static <T> ApiResp<T> respOK(T data, long total) {
        // total stays null unless this overload is used.
        ApiResp<T> resp = respOK(data);
        resp.setTotal(total);
        return resp;
    }

    public static <T> ApiResp<T> respError(int code, String msg) {
        ApiResp<T> resp = new ApiResp<>();
        resp.setCode(code);
        resp.setMsg(msg);
        return resp;
    }
}
