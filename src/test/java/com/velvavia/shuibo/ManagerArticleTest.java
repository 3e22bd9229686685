/*
 * Tests manager article editing against its menus, filters, home listing and deletion. Helpers
 * create a menu or an article through the edit endpoint, then recover its id by keyword search,
 * because edit's response is not read. Titles come from unique(), which keeps each test's rows
 * apart in the shared database.
 */
package com.velvavia.shuibo;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class ManagerArticleTest extends ApiTestBase {

    private String menu(String name) throws Exception {
        post("/manager/site/edit", Map.of("name", name, "sort", 1));
        return idByKeyword("/manager/site/page", name);
    }

    /**
     * With no menuIds, List.of gives an empty list, so the article has no menu.
     */
    private String article(String title, Object... menuIds) throws Exception {
        post("/manager/article/edit", Map.of("title", title, "author", "张三",
                "publishTime", "2026-01-02T03:04:05.000+00:00",
                "menuList", List.of(menuIds).stream().map(id -> Map.of("id", id)).toList()));
        return idByKeyword("/manager/article/page", title);
    }

    @Test
    void editWithMenusThenDetailAndEachFilter() throws Exception {
        String first = menu(unique("栏目"));
        String second = menu(unique("栏目"));
        String title = unique("文章");
        String id = article(title, first, second);

        JsonNode detail = get("/manager/article/detail", "id", id).get("data");
        // menuId in the detail is the first menu in the list the article was saved with.
        assertEquals(first, detail.get("menuId").asText());
        assertEquals(2, detail.get("menuList").size());

        // Each row is {parameter, value that must match, value that must not}. The title parameter
        // narrows results to this article, so the totals are exactly 1 and 0. first+"x" is an id
        // no menu has. The two times lie on either side of the publish time.
        String[][] filters = {
                {"menuId", second, first + "x"},
                {"author", "张三", "李四"},
                {"isVisible", "1", "0"},
                {"showInHome", "0", "1"},
                {"publishStartTime", "2026-01-01 00:00:00", "2026-01-03 00:00:00"},
                {"publishEndTime", "2026-01-03 00:00:00", "2026-01-01 00:00:00"},
        };
        for (String[] filter : filters) {
            // filter[0] is the assertion message, so a failure names the filter.
            assertEquals(1, get("/manager/article/page", "title", title, filter[0], filter[1]).get("total").asInt(), filter[0]);
            assertEquals(0, get("/manager/article/page", "title", title, filter[0], filter[2]).get("total").asInt(), filter[0]);
        }
        assertEquals(1, get("/manager/article/page", "keyword", title).get("total").asInt());
    }

    @Test
    void togglesHomeListAndDelete() throws Exception {
        String title = unique("文章");
        String id = article(title);
        Map<String, String> idBody = Map.of("id", id);

        // After one toggle, detail reports isVisible 0.
        post("/manager/article/visible", idBody);
        assertEquals(0, get("/manager/article/detail", "id", id).at("/data/isVisible").asInt());
        post("/manager/article/show/in/home", idBody);
        assertEquals(0, get("/manager/article/home/page", "keyword", title).get("total").asInt());
        // Removing before adding puts the home state in a known place no matter what the toggle
        // left it at.
        post("/manager/article/show/in/home/del", idBody);
        post("/manager/article/show/in/home/add", idBody);
        JsonNode home = get("/manager/article/home/page", "keyword", title);
        assertEquals(id, home.at("/data/0/id").asText());
        post("/manager/article/show/in/home/del", idBody);
        assertEquals(0, get("/manager/article/home/page", "keyword", title).get("total").asInt());

        // Delete is soft: the page no longer lists the article, but detail still returns it with
        // isDeleted 1.
        post("/manager/article/delete", idBody);
        assertEquals(0, get("/manager/article/page", "keyword", title).get("total").asInt());
        assertEquals(1, get("/manager/article/detail", "id", id).at("/data/isDeleted").asInt());
    }
}
