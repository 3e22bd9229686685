/*
 * Request body of POST /login, passed as-is to the configured login.
 */
package com.velvavia.login.pojos.dao;

import lombok.Data;

/**
 * 登录请求：平台、平台内的唯一标识，以及平台自己的信息（JSON 文本）
 */
@Data
public class CorePlatformUnique {

    private String platform;
    private String uniqueId;
    private String info;
}
