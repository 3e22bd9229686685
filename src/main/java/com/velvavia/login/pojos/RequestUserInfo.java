/*
 * Carries a user's id and name as strings; /login/user returns it.
 */
package com.velvavia.login.pojos;

import lombok.Data;

/**
 * 当前请求的用户
 */
@Data
public class RequestUserInfo {

    private String id;
    private String name;
}
