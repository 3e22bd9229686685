/*
 * Exercises the manager endpoints for carousels, resources, modules with their contents, site
 * menus, website modes, system info and visit statistics. Most tests follow one cycle: create with
 * a unique name, find the id by keyword, read it back, delete it, then confirm the page is empty.
 * Requests go through the inherited admin token, except where perform is used to check that a call
 * without a token is refused. Mode toggles change shared state, so each run starts from whatever
 * an earlier run left.
 */
package com.velvavia.shuibo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

class ManagerContentTest extends ApiTestBase {

    @Test
    void carouselEditPageDetailDelete() throws Exception {
        String title = unique("轮播");
        post("/manager/carouse/edit", Map.of("title", title, "image", "/upload/a.png"));
        String id = idByKeyword("/manager/carouse/page", title);
        assertEquals("/upload/a.png", get("/manager/carouse/detail", "id", id).at("/data/image").asText());
        post("/manager/carouse/delete", Map.of("id", id));
        assertEquals(0, get("/manager/carouse/page", "keyword", title).get("total").asInt());
    }

    @Test
    void requiredFieldsAreChecked() throws Exception {
        // An empty title fails validation with code 400 and the title message, before anything is
        // saved.
        JsonNode resp = post("/manager/carouse/edit", Map.of("title", "", "image", "/upload/a.png"));
        assertEquals(400, resp.get("code").asInt());
        assertEquals("请输入标题", resp.get("msg").asText());
        // A missing id yields the select-data message, both as a GET parameter and in an empty
        // JSON body.
        assertEquals("请选择数据", get("/manager/carouse/detail").get("msg").asText());
        assertEquals("请选择数据", post("/manager/module/delete", "{}").get("msg").asText());
    }

    @Test
    void resourceEditPageDetailDelete() throws Exception {
        String name = unique("资源");
        post("/manager/resource/edit", Map.of("fileName", name, "fileUrl", "/upload/r.pdf"));
        String id = idByKeyword("/manager/resource/page", name);
        assertEquals("/upload/r.pdf", get("/manager/resource/detail", "id", id).at("/data/fileUrl").asText());
        post("/manager/resource/delete", Map.of("id", id));
        assertEquals(0, get("/manager/resource/page", "keyword", name).get("total").asInt());
    }

    @Test
    void moduleWithContents() throws Exception {
        String title = unique("模块");
        post("/manager/module/edit", Map.of("title", title));
        String id = idByKeyword("/manager/module/page", title);
        post("/manager/module/content/edit", Map.of("title", "链接", "moduleId", id, "linkUrl", "https://example.com"));

        // Contents are embedded in both the module page and the module detail as contentList.
        assertEquals("链接", get("/manager/module/page", "keyword", title).at("/data/0/contentList/0/title").asText());
        assertEquals("链接", get("/manager/module/detail", "id", id).at("/data/contentList/0/title").asText());
        // The content page takes the module id as its id parameter.
        String contentId = get("/manager/module/content/page", "id", id).at("/data/0/id").asText();
        assertEquals("https://example.com", get("/manager/module/content/detail", "id", contentId).at("/data/linkUrl").asText());

        post("/manager/module/content/delete", Map.of("id", contentId));
        assertEquals(0, get("/manager/module/content/page", "id", id).get("total").asInt());
        post("/manager/module/delete", Map.of("id", id));
        assertEquals(0, get("/manager/module/page", "keyword", title).get("total").asInt());
    }

    @Test
    void siteMenusTopLevelTreeAndChildren() throws Exception {
        String name = unique("栏目");
        post("/manager/site/edit", Map.of("name", name, "sort", 2));
        String id = idByKeyword("/manager/site/page", name);
        post("/manager/site/edit", Map.of("name", name + "子", "parentId", id, "sort", 1));
        // The page lists only top-level menus, so the child is not found by its own name.
        assertEquals(0, get("/manager/site/page", "keyword", name + "子").get("total").asInt());

        String childId = get("/manager/site/children/page", "id", id).at("/data/0/id").asText();
        // Detail returns an array, and its first entry holds the menu with its children.
        JsonNode detail = get("/manager/site/detail", "id", id).at("/data/0");
        assertEquals(childId, detail.at("/children/0/id").asText());
        boolean inTree = false;
        for (JsonNode root : get("/manager/site/tree").get("data")) {
            // |= keeps true once any root matches; the loop only needs to know whether the parent
            // and child appear together.
            inTree |= root.get("id").asText().equals(id) && root.at("/children/0/id").asText().equals(childId);
        }
        assertTrue(inTree);

        // Edit with an id updates the existing menu, so the name is replaced.
        post("/manager/site/edit", Map.of("id", id, "name", name + "改"));
        assertEquals(name + "改", get("/manager/site/detail", "id", id).at("/data/0/name").asText());
        post("/manager/site/delete", Map.of("id", childId));
        assertEquals(0, get("/manager/site/children/page", "id", id).get("total").asInt());
    }

    @Test
    void websiteModesReadAndToggle() throws Exception {
        for (String mode : new String[]{"maintenance", "black", "layout"}) {
            int before = get("/manager/website/mode/" + mode).get("data").asInt();
            int after = post("/manager/website/mode/" + mode, "").get("data").asInt();
            // maintenance and black flip between 0 and 1 (after = 1 - before). layout flips
            // between 1 and 2 (after = 3 - before), so 1 becomes 2 and 2 becomes 1.
            assertEquals(mode.equals("layout") ? 3 - before : 1 - before, after, mode);
            assertEquals(after, get("/manager/website/mode/" + mode).get("data").asInt(), mode);
        }
    }

    @Test
    void systemInfoListAndHtml() throws Exception {
        JsonNode info = get("/manager/system/info").get("data");
        // The first entry is the server operating system row, and its value must also appear in
        // the HTML rendering.
        assertEquals("服务器操作系统", info.at("/0/systemKey").asText());
        assertTrue(get("/manager/system/html-info").get("data").asText().contains(info.at("/0/systemValue").asText()));
        // The same URL without a token returns code 401.
        assertEquals(401, perform(MockMvcRequestBuilders.get("/manager/system/info")).get("code").asInt());
    }

    @Test
    void visitStatisticsPerType() throws Exception {
        // The default type gives 7 points, month gives 30 and year gives 12.
        assertEquals(7, get("/manager/visit/count").get("data").size());
        assertEquals(30, get("/manager/visit/count", "type", "month").get("data").size());
        JsonNode year = get("/manager/visit/count", "type", "year").get("data");
        assertEquals(12, year.size());
        // The last yearly point is the current month, as YearMonth's yyyy-MM text.
        assertEquals(java.time.YearMonth.now().toString(), year.at("/11/date").asText());
    }
}
