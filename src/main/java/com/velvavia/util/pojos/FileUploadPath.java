/*
 * Pairs a file's absolute path under GlobalConfig's upload folder with its URL path under /upload,
 * the prefix VelvaviaWebConfig serves from that folder. folder builds both from a relative path,
 * and file first strips /upload/ from a URL path.
 */
package com.velvavia.util.pojos;

import cn.hutool.core.io.FileUtil;
import cn.hutool.core.util.StrUtil;
import cn.hutool.extra.spring.SpringUtil;

import com.velvavia.util.config.GlobalConfig;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * 上传目录中的路径：磁盘上的绝对路径与对外的 HTTP 路径
 */
@Data
@AllArgsConstructor
public class FileUploadPath {

    public static final String HTTP_PREFIX = "/upload";

    private String absolutePath;
    private String httpPath;

    /**
     * 上传所得 HTTP 路径对应的文件
     */
    public static FileUploadPath file(String httpPath) {
        // /upload/a/b.png becomes a/b.png; a path without the prefix is used unchanged.
        return folder(StrUtil.removePrefix(httpPath, HTTP_PREFIX + "/"));
    }

    /**
     * 上传目录下的相对路径
     */
    public static FileUploadPath folder(String relative) {
        String root = SpringUtil.getBean(GlobalConfig.class).getUploadFolder();
        return new FileUploadPath(FileUtil.file(root, relative).getAbsolutePath(), HTTP_PREFIX + "/" + relative);
    }
}
