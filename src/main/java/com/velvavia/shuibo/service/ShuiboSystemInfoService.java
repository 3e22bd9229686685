/*
 * Gathers descriptive facts about the running server (operating system, web server version,
 * framework stack, an execution time limit) and caches them as key/value rows. getServerInfo
 * returns rows newer than DateUtil.yesterday() when any exist; otherwise it builds a fresh map
 * through getServerInfoMap, saves each entry as a new row and returns those rows. The web server
 * entry comes first from the Server header of a HEAD request to the configured host, then from the
 * configured version, then from a fixed string.
 */
package com.velvavia.shuibo.service;

import cn.hutool.core.date.DateUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.velvavia.shuibo.mapper.ShuiboSystemInfoMapper;
import com.velvavia.shuibo.pojos.dao.ShuiboSystemInfo;
import com.velvavia.util.config.GlobalConfig;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.SpringBootVersion;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Service;
import org.springframework.web.client.RestTemplate;

@Service
public class ShuiboSystemInfoService extends ServiceImpl<ShuiboSystemInfoMapper, ShuiboSystemInfo> {

    // 从配置文件读取信息
    @Value("${nginx.version:未知版本}")
    private String nginxVersion;

    /**
     * Nested placeholder: reads server.servlet.session.timeout, falls back to
     * server.session.timeout, then to an empty string.
     */
    @Value("${server.servlet.session.timeout:${server.session.timeout:}}")
    private String sessionTimeout;

    /**
     * The empty default converts to null for a Long, so null here means not configured;
     * getMaxExecutionTime relies on that check.
     */
    @Value("${spring.mvc.async.request-timeout:}")
    private Long asyncTimeout;

    @Value("${server.tomcat.connection-timeout:}")
    private Long connectionTimeout;

    @Value("${server.port:8080}")
    private String serverPort;

    @Resource
    GlobalConfig globalConfig;

    public List<ShuiboSystemInfo> getServerInfo() {
        // 查询数据库中的信息
        List<ShuiboSystemInfo> shuiboSystemInfos = list(new LambdaQueryWrapper<ShuiboSystemInfo>()
                .eq(ShuiboSystemInfo::getIsDeleted, 0)
                .gt(ShuiboSystemInfo::getCreateTime, DateUtil.yesterday()));
        // Any live row from the last day is returned as is, with no refresh, so a changed
        // configuration shows up only after the cached rows age out.
        if (!shuiboSystemInfos.isEmpty()) {
            return shuiboSystemInfos;
        } else {
            Map<String, String> serverInfoMap = getServerInfoMap();
            List<ShuiboSystemInfo> shuiboSystemInfoList = new ArrayList<>();
            // The LinkedHashMap keeps insertion order, so rows are built and saved in the order
            // the four keys were put.
            serverInfoMap.forEach((k, v) -> {
                ShuiboSystemInfo shuiboSystemInfo = new ShuiboSystemInfo();
                shuiboSystemInfo.setSystemKey(k);
                shuiboSystemInfo.setSystemValue(v);
                shuiboSystemInfo.setIsDeleted(0);
                shuiboSystemInfo.setCreateTime(DateUtil.date());
                shuiboSystemInfo.setUpdateTime(DateUtil.date());
                shuiboSystemInfoList.add(shuiboSystemInfo);
            });
            if (!shuiboSystemInfoList.isEmpty()) {
                // Once saved, calls within the next day take the cached branch above.
                saveBatch(shuiboSystemInfoList);
            }
            return shuiboSystemInfoList;
        }
    }

    /**
     * 获取服务器和服务端信息的完整Map
     */
    public Map<String, String> getServerInfoMap() {
        Map<String, String> serverInfo = new LinkedHashMap<>();

        // 基础系统信息
        serverInfo.put("服务器操作系统", getOperatingSystem());
        serverInfo.put("服务器端信息", getNginxInfo());
        serverInfo.put("JAVA技术选型", getJavaTechStack());
        serverInfo.put("最大执行时间", getMaxExecutionTime());
        return serverInfo;
    }

    private String getNginxInfo() {
        // Used only when both sources return the marker "nginx/未知版本". With nginx.version unset,
        // the configured branch yields "nginx/" plus the default 未知版本, which is exactly the
        // marker, so this fixed string is returned; with nginx.version=1.24 the result is
        // "nginx/1.24".
        String nginxInfo = "nginx/1.18.0";
        // 方法1: 从响应头获取服务器版本
        String nginxVersionFromHeaders = getNginxVersionFromHeaders();
        if (!"nginx/未知版本".equals(nginxVersionFromHeaders)) {
            nginxInfo = nginxVersionFromHeaders;
        } else {
            // 方法2: 使用配置的版本号
            String nginxVersionFromConfiguration = getNginxVersionFromConfiguration();
            if (!"nginx/未知版本".equals(nginxVersionFromConfiguration)) {
                nginxInfo = nginxVersionFromConfiguration;
            }
        }
        return nginxInfo;
    }

    public String getOperatingSystem() {
        return System.getProperty("os.name") + " " +
                System.getProperty("os.version") + " " +
                System.getProperty("os.arch");
    }

    /**
     * 尝试从HTTP响应头获取Nginx版本
     */
    public String getNginxVersionFromHeaders() {
        try {
            // Any failure, including connection errors and non-2xx responses that RestTemplate
            // raises as exceptions, is swallowed and ends in the marker value.
            RestTemplate restTemplate = new RestTemplate();
            HttpHeaders headers = new HttpHeaders();
            HttpEntity<String> entity = new HttpEntity<>(headers);

            ResponseEntity<String> response = restTemplate.exchange(
                    globalConfig.getHost(), HttpMethod.HEAD, entity, String.class);

            String serverHeader = response.getHeaders().getFirst("Server");
            // The header is used only if it contains lowercase "nginx"; a value such as
            // "nginx/1.24.0" is returned verbatim.
            if (serverHeader != null && serverHeader.contains("nginx")) {
                return serverHeader;
            }
        } catch (Exception e) {
            // 忽略异常，返回默认值
        }
        return "nginx/未知版本";
    }

    public String getNginxVersionFromConfiguration() {
        return "nginx/" + nginxVersion;
    }

    /**
     * 检测SpringBoot技术栈
     */
    public String getJavaTechStack() {
        // Builds a slash-joined list. With Spring Boot and Spring MVC present but no Hibernate, it
        // holds "SpringBoot/Spring MVC/", and the trim below gives "SpringBoot/Spring MVC"; with
        // nothing detected it is empty.
        StringBuilder stack = new StringBuilder();

        try {
            // 检测SpringBoot
            String bootVersion = SpringBootVersion.getVersion();
            // getVersion returns null when the Spring Boot jar carries no version in its manifest,
            // and then no SpringBoot entry is added.
            if (bootVersion != null) {
                stack.append("SpringBoot/");
            }

        } catch (Exception e) {
            // 忽略异常
        }

        // 检测Spring MVC
        if (isClassPresent("org.springframework.web.servlet.DispatcherServlet")) {
            stack.append("Spring MVC/");
        }

        // 检测ORM框架
        if (isClassPresent("org.hibernate.Session")) {
            stack.append("Hibernate/");
        }

        // 移除最后的斜杠
        if (stack.length() > 0 && stack.charAt(stack.length() - 1) == '/') {
            stack.setLength(stack.length() - 1);
        }

        return stack.toString();
    }

    private boolean isClassPresent(String className) {
        try {
            // forName also initializes the class; only ClassNotFoundException is caught, so other
            // loading errors propagate.
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * 获取最大执行时间
     */
    public String getMaxExecutionTime() {
        // 优先从配置的异步超时时间获取
        if (asyncTimeout != null) {
            // Precedence: the async request timeout is appended unchanged, then the connection
            // timeout divided by 1000 with integer division (20000 gives 20秒, 1500 gives 1秒), then
            // 60秒.
            return asyncTimeout + "秒";
        }

        // 从配置的连接超时时间获取
        if (connectionTimeout != null) {
            return (connectionTimeout / 1000) + "秒";
        }

        // 默认返回60秒
        return "60秒";
    }
}
