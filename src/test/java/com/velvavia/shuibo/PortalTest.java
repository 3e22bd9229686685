/*
 * Tests the public portal endpoints against data set up through the manager endpoints. Covered are
 * menu visibility windows, search, home listing and view counts, visit counting, carousels,
 * feedback with captcha and client IP, website modes, modules and notices, the site tree and site
 * config, and the front-end redirect. JdbcTemplate is used only to backdate an article's creation
 * time. All manager calls carry the shared admin token from ApiTestBase.
 */
package com.velvavia.shuibo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

class PortalTest extends ApiTestBase {

    @Autowired
    private JdbcTemplate jdbcTemplate;

    private String menu(String name, Integer visibleDays) throws Exception {
        // Map.of rejects null values, so visibleDays is included only when it is set.
        post("/manager/site/edit", visibleDays == null ? Map.of("name", name) : Map.of("name", name, "visibleDays", visibleDays));
        return idByKeyword("/manager/site/page", name);
    }

    private String article(String title, String menuId) throws Exception {
        post("/manager/article/edit", Map.of("title", title, "menuList", List.of(Map.of("id", menuId))));
        return idByKeyword("/manager/article/page", title);
    }

    private long todayVisits() throws Exception {
        // Index 6 is the last point of the default 7-point series, the one the visit checks below
        // rely on.
        return get("/manager/visit/count").at("/data/6/visitCount").asLong();
    }

    @Test
    void menuPageAndSearchHonourVisibleDays() throws Exception {
        String title = unique("文章");
        String menuId = menu(unique("栏目"), 30);
        String id = article(title, menuId);
        assertEquals(id, get("/portal/article/menu/page", "id", menuId).at("/data/0/id").asText());
        assertEquals(id, get("/portal/article/search", "keyword", title).at("/data/0/id").asText());

        // Moving creation 40 days back puts the article outside the menu's 30-day window, so it
        // disappears from both the menu page and search.
        jdbcTemplate.update("UPDATE shuibo_article SET create_time = NOW() - INTERVAL 40 DAY WHERE id = ?", id);
        assertEquals(0, get("/portal/article/menu/page", "id", menuId).get("total").asInt());
        assertEquals(0, get("/portal/article/search", "keyword", title).get("total").asInt());
    }

    @Test
    void searchNeedsKeyword() throws Exception {
        JsonNode resp = get("/portal/article/search");
        assertEquals(400, resp.get("code").asInt());
        assertEquals("请输入关键字", resp.get("msg").asText());
    }

    @Test
    void homePageAndDetailAddsViewsAndVisits() throws Exception {
        String title = unique("文章");
        String id = article(title, menu(unique("栏目"), null));
        post("/manager/article/show/in/home/add", Map.of("id", id));
        assertEquals(id, get("/portal/article/home/page", "keyword", title).at("/data/0/id").asText());

        long visits = todayVisits();
        JsonNode detail = get("/portal/article/detail", "id", id).get("data");
        int views = detail.get("viewCount").asInt();
        // The assertions fix viewCount of a new article after one detail call to the range 1..9.
        assertTrue(views >= 1 && views <= 9);
        assertEquals(1, detail.get("menuList").size());
        // Today's visits grow by exactly the viewCount that detail returned.
        assertEquals(visits + views, todayVisits());
    }

    @Test
    void visitIsCounted() throws Exception {
        long visits = todayVisits();
        get("/portal/visit");
        // Only strict growth is checked, since other tests may add visits too.
        assertTrue(todayVisits() > visits);
    }

    @Test
    void carouselListAndDetail() throws Exception {
        String title = unique("轮播");
        post("/manager/carouse/edit", Map.of("title", title, "image", "/upload/b.png"));
        String id = idByKeyword("/manager/carouse/page", title);
        boolean listed = false;
        for (JsonNode item : get("/portal/carouse/list").get("data")) {
            listed |= item.get("id").asText().equals(id);
        }
        assertTrue(listed);
        assertEquals(title, get("/portal/carouse/detail", "id", id).at("/data/title").asText());
    }

    @Test
    void feedbackChecksCaptchaAndRecordsIp() throws Exception {
        String content = unique("留言");
        String captcha = tsCacheService.createCaptcha().getCode();
        String body = mapper.writeValueAsString(Map.of("content", content, "captcha", captcha));
        // The recorded IP is the first entry of X-Forwarded-For.
        JsonNode saved = send(MockMvcRequestBuilders.post("/portal/feedback/save").header("X-Forwarded-For", "10.1.2.3, 10.0.0.1")
                .contentType("application/json").content(body));
        assertEquals(200, saved.get("code").asInt());
        assertEquals("10.1.2.3", get("/manager/feedback/page", "keyword", content).at("/data/0/ipAddress").asText());

        // The captcha was consumed by the first save, so reusing the same body is rejected.
        assertEquals("验证码有误或已过期", post("/portal/feedback/save", body).get("msg").asText());
        // The missing-content message appears even though the captcha is spent, so content is
        // checked before the captcha.
        assertEquals("请输入反馈内容", post("/portal/feedback/save", Map.of("captcha", captcha)).get("msg").asText());
    }

    @Test
    void modesFollowManager() throws Exception {
        for (String mode : new String[]{"maintenance", "black", "layout"}) {
            int value = post("/manager/website/mode/" + mode, "").get("data").asInt();
            // The portal reports the value the manager toggle just returned.
            assertEquals(value, get("/portal/website/mode/" + mode).get("data").asInt(), mode);
        }
    }

    @Test
    void moduleListAndNotices() throws Exception {
        String title = unique("模块");
        post("/manager/module/edit", Map.of("title", title));
        String id = idByKeyword("/manager/module/page", title);
        post("/manager/module/content/edit", Map.of("title", "可见", "moduleId", id));
        post("/manager/module/content/edit", Map.of("title", "隐藏", "moduleId", id, "isVisible", 0));
        String notice = unique("通知");
        post("/manager/module/content/edit", Map.of("title", notice, "moduleId", "shuibo_notice_info"));

        JsonNode listed = null;
        for (JsonNode module : get("/portal/module/list").get("data")) {
            // Keeps the last module whose id matches.
            listed = module.get("id").asText().equals(id) ? module : listed;
        }
        // The content saved with isVisible 0 is left out, leaving one.
        assertEquals(1, listed.get("contentList").size());
        assertTrue(get("/portal/module/notice/info/list").toString().contains(notice));
    }

    @Test
    void siteTreeDetailChildrenAndConfig() throws Exception {
        String name = unique("栏目");
        String id = menu(name, null);
        post("/manager/site/edit", Map.of("name", name + "子", "parentId", id));
        assertTrue(get("/portal/site/tree").toString().contains(name + "子"));
        assertEquals(name + "子", get("/portal/site/detail", "id", id).at("/data/0/children/0/name").asText());
        String childId = get("/portal/site/children/list", "id", id).at("/data/0/id").asText();
        post("/manager/site/edit", Map.of("name", name + "孙", "parentId", childId));
        assertEquals(name + "孙", get("/portal/site/detail", "id", childId).at("/data/0/children/0/name").asText());

        post("/portal/site/config/edit", Map.of("configVal", name));
        assertEquals(name, get("/portal/site/config").at("/data/configVal").asText());
        // Without a token, config edit answers with the login-required message.
        assertEquals("请先登录", perform(MockMvcRequestBuilders.post("/portal/site/config/edit")
                .contentType(MediaType.APPLICATION_JSON).content("{\"configVal\":\"x\"}")).get("msg").asText());
        // The rejected edit left the earlier value unchanged.
        assertEquals(name, get("/portal/site/config").at("/data/configVal").asText());
    }

    @Test
    void redirectChoosesFrontEnd() throws Exception {
        String iphone = "Mozilla/5.0 (iPhone; CPU iPhone OS 16_0 like Mac OS X) AppleWebKit/605.1.15 Mobile/15E148";
        // With no user agent, the request goes to the manager front end.
        assertEquals("http://localhost:8080/manager/v1/", redirect(MockMvcRequestBuilders.get("/redirect")));
        assertEquals("http://localhost:8080/mobile/v1/?type=news",
                redirect(MockMvcRequestBuilders.get("/redirect").param("mod", "news").header("user-agent", iphone)));
        // An explicit to=manager wins over the mobile user agent.
        assertEquals("http://localhost:8080/manager/v1/", redirect(MockMvcRequestBuilders.get("/redirect").param("to", "manager")
                .header("user-agent", iphone)));
    }

    private String redirect(org.springframework.test.web.servlet.RequestBuilder request) throws Exception {
        return mvc.perform(request).andReturn().getResponse().getRedirectedUrl();
    }
}
