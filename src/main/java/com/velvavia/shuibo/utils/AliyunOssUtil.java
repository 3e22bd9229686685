/*
 * Uploads a multipart file to an Aliyun OSS bucket when endpoint, key pair and bucket are all set,
 * and returns null when any of them is missing so the caller can store the file some other way.
 * Each call builds its own client from the injected properties and shuts it down in finally, so
 * calls share no client state. The object key groups files by day and a random id. The returned
 * address is that key placed under the configured domain, or under endpoint/bucket when no domain
 * is set.
 */
package com.velvavia.shuibo.utils;

import cn.hutool.core.date.DateUtil;
import cn.hutool.core.io.FileUtil;
import cn.hutool.core.util.IdUtil;
import cn.hutool.core.util.StrUtil;

import com.aliyun.oss.OSS;
import com.aliyun.oss.OSSClientBuilder;
import com.velvavia.util.exception.ApiException;

import java.io.IOException;
import java.io.InputStream;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;
import org.springframework.web.multipart.MultipartFile;

/**
 * 阿里云 OSS 上传
 */
@Component
public class AliyunOssUtil {

    /**
     * Each property defaults to an empty string when absent, and an empty value is what the check
     * below treats as unconfigured.
     */
    @Value("${aliyun.oss.endpoint:}")
    private String endpoint;

    @Value("${aliyun.oss.access-key-id:}")
    private String accessKeyId;

    @Value("${aliyun.oss.access-key-secret:}")
    private String accessKeySecret;

    @Value("${aliyun.oss.bucket:}")
    private String bucket;

    /**
     * 对外访问地址，未配置时为 {endpoint}/{bucket}
     */
    @Value("${aliyun.oss.domain:}")
    private String domain;

    /**
     * 已配置 OSS 时上传并返回文件地址，未配置时返回 null
     */
    public String checkConfigAndUpload(MultipartFile file) {
        // hasEmpty is true if any of the four is null or empty; domain is left out because it has
        // a fallback.
        if (StrUtil.hasEmpty(endpoint, accessKeyId, accessKeySecret, bucket)) {
            return null;
        }
        // For "a.png" the key is "<today>/<32 hex chars>.png", so two uploads of the same name
        // never collide.
        String key = DateUtil.today() + "/" + IdUtil.fastSimpleUUID() + "." + FileUtil.extName(file.getOriginalFilename());
        OSS client = new OSSClientBuilder().build(endpoint, accessKeyId, accessKeySecret);
        try (InputStream in = file.getInputStream()) {
            client.putObject(bucket, key, in);
        } catch (IOException e) {
            throw new ApiException("上传失败");
        } finally {
            // Runs on success and on failure, so a client is never left open after the call.
            client.shutdown();
        }
        // With domain empty, endpoint E and bucket B, the result is "E/B/<key>".
        return StrUtil.emptyToDefault(domain, endpoint + "/" + bucket) + "/" + key;
    }
}
