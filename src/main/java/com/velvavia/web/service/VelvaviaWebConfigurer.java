/*
 * Hooks that a project using the framework implements. UploadController calls uploadFileCustomize
 * first and passes whichever path results, custom or local, through uploadFileDeal.
 */
package com.velvavia.web.service;

import com.velvavia.login.pojos.RequestUserInfo;
import com.velvavia.login.service.TsLoginConfigurer;
import com.velvavia.util.pojos.TokenBean;

import org.springframework.web.multipart.MultipartFile;

/**
 * 使用框架的项目实现的配置
 */
public interface VelvaviaWebConfigurer {

    RequestUserInfo getCurrentUserName(TokenBean token);

    /**
     * 上传完成后处理上传所得的路径，返回最终路径
     */
    String uploadFileDeal(String uploadPath);

    TsLoginConfigurer configureLogin();

    /**
     * 自定义存储上传文件，返回 null 时存入上传目录
     */
    String uploadFileCustomize(MultipartFile file);
}
