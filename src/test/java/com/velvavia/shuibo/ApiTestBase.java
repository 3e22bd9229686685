/*
 * Base for API tests that send real HTTP requests through MockMvc and read each JSON response as a
 * tree. get and post build requests and hand them to send, which attaches an admin token. perform
 * sends without any token, so tests use it directly to check rejections. The admin token is
 * fetched once, lazily, and kept in a static field. Because of that, every test and every subclass
 * shares one login and the database state it leaves.
 */
package com.velvavia.shuibo;

import cn.hutool.core.util.IdUtil;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.velvavia.util.service.TsCacheService;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.RequestBuilder;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

/**
 * 经 HTTP（MockMvc）调用接口，库为 MariaDB 上的 shuibo_test
 */
@SpringBootTest(classes = ShuiboCoreApplication.class)
@AutoConfigureMockMvc
public abstract class ApiTestBase {

    @Autowired
    protected MockMvc mvc;
    @Autowired
    protected TsCacheService tsCacheService;

    protected final ObjectMapper mapper = new ObjectMapper();

    /**
     * Static so it survives the new instance JUnit creates for each test method; it is filled by
     * the first send.
     */
    private static String token;

    /**
     * GET，参数按 名, 值 成对给出
     */
    protected JsonNode get(String url, String... params) throws Exception {
        MockHttpServletRequestBuilder request = MockMvcRequestBuilders.get(url);
        // Reads params as name/value pairs: get(url, "id", "5", "type", "month") sends id=5 and
        // type=month.
        for (int i = 0; i < params.length; i += 2) {
            request.param(params[i], params[i + 1]);
        }
        return send(request);
    }

    protected JsonNode post(String url, Object body) throws Exception {
        // A String is sent as-is, so "" gives an empty body and "{}" a literal empty object;
        // anything else is serialised by Jackson.
        String json = body instanceof String ? (String) body : mapper.writeValueAsString(body);
        return send(MockMvcRequestBuilders.post(url).contentType(MediaType.APPLICATION_JSON).content(json));
    }

    /**
     * 带着管理员的 token 发送
     */
    protected JsonNode send(MockHttpServletRequestBuilder request) throws Exception {
        // The captcha code comes straight from the cache service, which skips the image; each
        // login consumes a fresh captcha.
        if (token == null) {
            token = login("admin", "shuibo@2026", tsCacheService.createCaptcha().getCode()).get("data").asText();
        }
        return perform(request.header("token", token));
    }

    protected JsonNode perform(RequestBuilder request) throws Exception {
        // Decoding explicitly as UTF-8 keeps non-ASCII messages intact whatever charset the
        // response declares.
        String body = mvc.perform(request).andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8);
        return mapper.readTree(body);
    }

    protected JsonNode login(String account, String password, String captcha) throws Exception {
        // info is itself a JSON string nested as a string field inside the login body.
        String info = mapper.writeValueAsString(Map.of("captcha", captcha, "password", password));
        String body = mapper.writeValueAsString(Map.of("platform", "manager", "uniqueId", account, "info", info));
        return perform(MockMvcRequestBuilders.post("/login").contentType(MediaType.APPLICATION_JSON).content(body));
    }

    /**
     * 分页接口按关键字查到的第一条的 id
     */
    protected String idByKeyword(String pageUrl, String keyword, String... params) throws Exception {
        // For keyword "x" and params ("a", "b"), all becomes ["keyword", "x", "a", "b"].
        String[] all = new String[params.length + 2];
        all[0] = "keyword";
        all[1] = keyword;
        System.arraycopy(params, 0, all, 2, params.length);
        // When nothing matches, at() yields a missing node and the result is the empty string.
        return get(pageUrl, all).at("/data/0/id").asText();
    }

    protected static String unique(String prefix) {
        // The first 8 hex chars of a random UUID keep names distinct across runs without cleanup.
        return prefix + IdUtil.fastSimpleUUID().substring(0, 8);
    }
}
