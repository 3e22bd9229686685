/*
 * Accepts a multipart file at /file/upload and returns its final path inside ApiResp. The
 * project's uploadFileCustomize hook runs first. Only when that hook returns null is the file
 * written locally, under a day folder with a random name. Either path then goes through
 * uploadFileDeal, so that hook sees both custom and local results.
 */
package com.velvavia.web.controller;

import cn.hutool.core.date.DateUtil;
import cn.hutool.core.io.FileUtil;
import cn.hutool.core.util.IdUtil;
import cn.hutool.core.util.StrUtil;

import com.velvavia.util.pojos.ApiResp;
import com.velvavia.util.pojos.FileUploadPath;
import com.velvavia.web.service.VelvaviaWebConfigurer;

import java.io.IOException;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

/**
 * 文件上传：先交给项目自定义的存储，未处理时存入上传目录
 */
@RestController
public class UploadController {

    private final VelvaviaWebConfigurer webConfigurer;

    public UploadController(VelvaviaWebConfigurer webConfigurer) {
        this.webConfigurer = webConfigurer;
    }

    @PostMapping("/file/upload")
    public ApiResp<String> upload(@RequestParam("file") MultipartFile file) throws IOException {
        String path = webConfigurer.uploadFileCustomize(file);
        if (path == null) {
            // Empty for a name without a dot, which the suffix logic below handles.
            String ext = FileUtil.extName(file.getOriginalFilename());
            // 单个网页存为文本，打开时不作为页面执行脚本；网页请打包为 zip 上传
            if (StrUtil.equalsAnyIgnoreCase(ext, "html", "htm", "shtml", "xhtml", "xml")) {
                // For example, "page.HTML" matches without regard to case and is stored with a
                // .txt suffix.
                ext = "txt";
            }
            // "report.pdf" becomes "<today>/<32 hex chars>.pdf"; a name with no extension gets no
            // trailing dot.
            FileUploadPath target = FileUploadPath.folder(DateUtil.today() + "/" + IdUtil.fastSimpleUUID()
                    + (StrUtil.isEmpty(ext) ? "" : "." + ext));
            FileUtil.writeFromStream(file.getInputStream(), target.getAbsolutePath());
            // The returned value is the HTTP path, not the file-system path just written.
            path = target.getHttpPath();
        }
        return ApiResp.respOK(webConfigurer.uploadFileDeal(path));
    }
}
