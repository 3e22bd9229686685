package com.velvavia.shuibo.utils;

/**
 * 解析后的 user-agent
 */
public class UserAgent extends cn.hutool.http.useragent.UserAgent {
}
