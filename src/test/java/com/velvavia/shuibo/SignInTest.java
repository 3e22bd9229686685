/*
 * Tests the login flow and token handling. Covered are the captcha image, login with the captcha
 * and password, messages for wrong captcha, account or password, rejection of missing, forged,
 * non-expiring and expired tokens, and the redirect that hands a token to a front end. withToken
 * sends the token as a header without the shared login from ApiTestBase. The tests that need a
 * valid token log in for themselves.
 */
package com.velvavia.shuibo;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.hutool.core.codec.Base64;
import cn.hutool.core.date.DateUtil;
import cn.hutool.core.util.StrUtil;
import cn.hutool.jwt.JWT;

import com.fasterxml.jackson.databind.JsonNode;
import com.velvavia.util.config.GlobalConfig;

import java.util.Arrays;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

class SignInTest extends ApiTestBase {

    private static final String PASSWORD = "shuibo@2026";

    @Autowired
    private GlobalConfig globalConfig;

    private JsonNode withToken(String url, String token) throws Exception {
        return perform(MockMvcRequestBuilders.get(url).header("token", token));
    }

    @Test
    void captchaLoginCurrentUserAndUserInfo() throws Exception {
        MockHttpServletResponse image = mvc.perform(MockMvcRequestBuilders.get("/login/captcha")).andReturn().getResponse();
        assertEquals("image/png", image.getContentType());
        // The body must start with the PNG signature's first four bytes.
        assertArrayEquals(new byte[]{(byte) 0x89, 'P', 'N', 'G'}, Arrays.copyOf(image.getContentAsByteArray(), 4));

        String token = login("admin", PASSWORD, tsCacheService.createCaptcha().getCode()).get("data").asText();
        assertEquals("管理员", withToken("/login/user", token).at("/data/name").asText());
        JsonNode user = withToken("/manager/user/info", token).get("data");
        assertEquals("admin", user.get("account").asText());
        // The user info returned never includes a password field.
        assertFalse(user.has("password"));
    }

    @Test
    void loginErrors() throws Exception {
        String captcha = tsCacheService.createCaptcha().getCode();
        // A wrong code does not consume the captcha, so the next line can still use it.
        assertEquals("验证码有误或已过期", login("admin", PASSWORD, captcha + "x").get("msg").asText());
        assertEquals("账号或密码有误(0)", login("nobody", PASSWORD, captcha).get("msg").asText());
        // The matching captcha was consumed by the failed account attempt, so it is now refused.
        assertEquals("验证码有误或已过期", login("admin", PASSWORD, captcha).get("msg").asText());
        // A fresh captcha isolates the password check.
        assertEquals("账号或密码有误(2)", login("admin", "wrong", tsCacheService.createCaptcha().getCode()).get("msg").asText());
    }

    @Test
    void managerEndpointsNeedAValidToken() throws Exception {
        MockHttpServletResponse none = mvc.perform(MockMvcRequestBuilders.get("/manager/article/page")).andReturn().getResponse();
        assertEquals(401, none.getStatus());
        assertTrue(none.getContentAsString().contains("\"code\":401"));

        String token = login("admin", PASSWORD, tsCacheService.createCaptcha().getCode()).get("data").asText();
        String[] parts = token.split("\\.");
        // Keeps the real header and signature but swaps in a new payload. JWT uses unpadded
        // base64url, so the padding is stripped, and the mismatched signature must be rejected.
        String forged = parts[0] + "." + Base64.encodeUrlSafe("{\"id\":\"2\",\"roleId\":\"admin\"}").replace("=", "") + "." + parts[2];
        assertEquals(401, withToken("/manager/article/page", forged).get("code").asInt());
        byte[] key = StrUtil.utf8Bytes(globalConfig.getTokenKey());
        // Signed with the real key but without an expiry; TokenBean.fromToken refuses tokens that
        // have no exp claim.
        assertEquals(401, withToken("/manager/article/page", JWT.create().setPayload("id", "1").setKey(key).sign()).get("code").asInt());
        String expired = JWT.create().setPayload("id", "1").setExpiresAt(DateUtil.yesterday()).setKey(key).sign();
        assertEquals(401, withToken("/manager/article/page", expired).get("code").asInt());
        // The token is also accepted as a query parameter instead of a header.
        assertEquals(200, perform(MockMvcRequestBuilders.get("/manager/article/page").param("token", token)).get("code").asInt());
    }

    @Test
    void redirectCarriesTheToken() throws Exception {
        String token = login("admin", PASSWORD, tsCacheService.createCaptcha().getCode()).get("data").asText();
        // The mobile redirect appends the token as a query parameter; the manager redirect goes to
        // its login path with the token.
        assertEquals("http://localhost:8080/mobile/v1?token=" + token, redirect("mobile", token));
        assertEquals("http://localhost:8080/manager/v1/login?token=" + token, redirect("manager", token));
        // Without a token, the manager target becomes its 403 page.
        assertEquals("http://localhost:8080/manager/v1/403", redirect("manager", null));
    }

    private String redirect(String to, String token) throws Exception {
        var request = MockMvcRequestBuilders.get("/login/redirect").param("to", to);
        if (token != null) {
            request.header("token", token);
        }
        // getRedirectedUrl reads the Location that the redirect response set.
        return mvc.perform(request).andReturn().getResponse().getRedirectedUrl();
    }
}
