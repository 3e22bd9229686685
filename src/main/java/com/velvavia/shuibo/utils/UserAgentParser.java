package com.velvavia.shuibo.utils;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.util.StrUtil;
import cn.hutool.http.useragent.UserAgentUtil;

/**
 * user-agent 解析
 */
public class UserAgentParser {

    /**
     * 空白文本返回 null
     */
    public static UserAgent parse(String text) {
        if (StrUtil.isBlank(text)) {
            return null;
        }
        return BeanUtil.copyProperties(UserAgentUtil.parse(text), UserAgent.class);
    }
}
