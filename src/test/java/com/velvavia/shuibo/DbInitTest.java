/*
 * Checks that /db/init imports rows from the legacy categorys and articles tables into the current
 * menu and article data. The test clears both legacy tables, inserts a parent category with one
 * child and two articles under that child, then runs the import. It reads the results back through
 * the manager endpoints, which confirms that ids carry over and that soft-deleted rows are
 * excluded from paging but still readable.
 */
package com.velvavia.shuibo;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.fasterxml.jackson.databind.JsonNode;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

class DbInitTest extends ApiTestBase {

    @Autowired
    private JdbcTemplate jdbcTemplate;

    @Test
    void oldCategoriesAndArticlesAreImported() throws Exception {
        // The current time in milliseconds serves as a base id, so each run's rows get ids
        // unlikely to clash with earlier imports.
        long id = System.currentTimeMillis();
        String name = unique("旧栏目");
        jdbcTemplate.update("DELETE FROM articles");
        jdbcTemplate.update("DELETE FROM categorys");
        // Row id is top-level (pid 0), and row id+1 is its child (pid = id).
        jdbcTemplate.update("INSERT INTO categorys (id, name, pid, cat_order, is_menu) VALUES (?, ?, 0, 1, 1), (?, ?, ?, 2, 1)",
                id, name, id + 1, name + "子", id);
        // Article id is live, and article id+1 has deleted_at set; both belong to category id+1.
        jdbcTemplate.update("INSERT INTO articles (id, cat_id, title, status, is_top, art_order, view_count, user_id, deleted_at) "
                + "VALUES (?, ?, ?, 1, 0, 1, 5, 7, NULL), (?, ?, ?, 1, 0, 2, 0, 7, NOW())", id, id + 1, name + "文", id + 1, id + 1, name + "删");

        assertEquals(200, post("/db/init", "").get("code").asInt());

        JsonNode children = get("/manager/site/children/page", "id", String.valueOf(id));
        assertEquals(name + "子", children.at("/data/0/name").asText());
        assertEquals(String.valueOf(id + 1), children.at("/data/0/id").asText());
        // Only article id is counted, because the soft-deleted one is left out of paging.
        JsonNode articles = get("/manager/article/page", "menuId", String.valueOf(id + 1));
        assertEquals(1, articles.get("total").asInt());
        assertEquals(name + "文", articles.at("/data/0/title").asText());
        assertEquals(String.valueOf(id + 1), articles.at("/data/0/menuList/0/id").asText());
        // The deleted article is still returned by detail, flagged with isDeleted 1.
        assertEquals(1, get("/manager/article/detail", "id", String.valueOf(id + 1)).at("/data/isDeleted").asInt());
    }
}
