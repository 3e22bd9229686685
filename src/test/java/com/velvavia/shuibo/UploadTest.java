/*
 * Exercises the upload endpoint through MockMvc: each test posts a multipart file, reads the
 * stored path from the JSON "data" field, then requests that path to check what is served. Plain
 * files land under /upload/ keeping their extension, a zip holding index.html is unpacked under
 * /upload/zip/, and a zip lacking it gets an error message.
 */
package com.velvavia.shuibo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

class UploadTest extends ApiTestBase {

    private String upload(String name, byte[] content) throws Exception {
        // The part is named "file" with a null content type, so the request carries only the
        // filename and bytes.
        return send(MockMvcRequestBuilders.multipart("/file/upload").file(new MockMultipartFile("file", name, null, content)))
                .toString();
    }

    private String fetch(String path) throws Exception {
        // Decodes as UTF-8 so the Chinese test content compares equal.
        return mvc.perform(MockMvcRequestBuilders.get(path)).andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8);
    }

    private static byte[] zip(String entry, String content) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Closing the stream writes the archive's central directory, so the bytes are complete
        // only after this block.
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry(entry));
            zip.write(content.getBytes(StandardCharsets.UTF_8));
        }
        return bytes.toByteArray();
    }

    @Test
    void fileIsStoredLocallyAndServed() throws Exception {
        String path = mapper.readTree(upload("图.png", "图片内容".getBytes(StandardCharsets.UTF_8))).get("data").asText();
        assertTrue(path.startsWith("/upload/") && path.endsWith(".png"), path);
        assertEquals("图片内容", fetch(path));
        String page = mapper.readTree(upload("页.html", "<h1>页</h1>".getBytes(StandardCharsets.UTF_8))).get("data").asText();
        // An uploaded HTML page is served as plain text, not rendered.
        assertEquals("text/plain", mvc.perform(MockMvcRequestBuilders.get(page)).andReturn().getResponse().getContentType());
    }

    @Test
    void zipWithIndexIsUnpackedAndServed() throws Exception {
        String path = mapper.readTree(upload("site.zip", zip("index.html", "<h1>页面</h1>"))).get("data").asText();
        assertTrue(path.startsWith("/upload/zip/") && path.endsWith("/index.html"), path);
        assertEquals("<h1>页面</h1>", fetch(path));
    }

    @Test
    void zipWithoutIndexIsRefused() throws Exception {
        // The error text is searched in the raw response rather than a parsed field.
        assertTrue(upload("site.zip", zip("other.html", "x")).contains("文件有误，解压失败"));
    }
}
