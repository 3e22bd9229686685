/*
 * Plugs the service into the shared web and login framework by implementing both configurer
 * interfaces in one bean. login checks a manager account and turns it into a TokenBean holding
 * user id, role id and name. getCurrentUserName later rebuilds the user from that token's id and
 * extra fields, so the two methods must keep the name in the same field. redirect sends the issued
 * token on to the chosen front end. Uploads are post-processed so that a zip archive is replaced
 * by the path of its extracted index.html, and custom uploads are delegated to AliyunOssUtil.
 */
package com.velvavia.shuibo.config;

import cn.hutool.core.io.FileUtil;
import cn.hutool.core.lang.Validator;
import cn.hutool.core.util.CharsetUtil;
import cn.hutool.core.util.StrUtil;
import cn.hutool.core.util.ZipUtil;
import cn.hutool.log.LogFactory;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velvavia.login.pojos.RequestUserInfo;
import com.velvavia.login.pojos.dao.CorePlatformUnique;
import com.velvavia.login.service.TsLoginConfigurer;
import com.velvavia.shuibo.pojos.dao.ShuiboUser;
import com.velvavia.shuibo.service.ShuiboUserService;
import com.velvavia.shuibo.utils.AliyunOssUtil;
import com.velvavia.util.config.EncryptConfig;
import com.velvavia.util.config.GlobalConfig;
import com.velvavia.util.pojos.FileUploadPath;
import com.velvavia.util.pojos.TokenBean;
import com.velvavia.util.service.TsCacheService;
import com.velvavia.web.service.VelvaviaWebConfigurer;

import java.io.File;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.web.multipart.MultipartFile;

/**
 * 实现统一登录的接口
 */
@Component
public class ShuiboWebConfigurer implements VelvaviaWebConfigurer, TsLoginConfigurer {

    @Resource
    GlobalConfig globalConfig;
    @Resource
    TsCacheService timedCacheService;
    @Resource
    EncryptConfig encryptConfig;

    @Autowired
    private ShuiboUserService shuiboUserService;

    @Autowired
    private AliyunOssUtil aliyunOssUtil;

    /**
     * Builds the user from the token alone, with no database read: the id is the token id and the
     * name is the extra field, which login fills with the user's name.
     */
    @Override
    public RequestUserInfo getCurrentUserName(TokenBean token) {
        RequestUserInfo requestUserInfo = new RequestUserInfo();
        requestUserInfo.setId(token.getId());
        requestUserInfo.setName(token.getExtra());
        return requestUserInfo;
    }

    /**
     * Any path containing ".zip" is unpacked, and other paths come back unchanged. For example,
     * "a/site.zip" is extracted into the folder zip/site, and the method returns that folder's
     * HTTP path plus "/index.html".
     */
    @Override
    public String uploadFileDeal(String uploadPath) {
        //是zip
        if (StrUtil.contains(uploadPath, ".zip")) {
            //按zip解压
            File file = FileUtil.newFile(FileUploadPath.file(uploadPath).getAbsolutePath());

            FileUploadPath folder = FileUploadPath.folder("zip/"+FileUtil.mainName(file.getName()));
            File targetFolder = FileUtil.newFile(folder.getAbsolutePath());
            // UTF-8 file-name encoding is tried first. If unzipping throws, the archive is retried
            // with GBK, and a second failure is only logged here.
            try {
                ZipUtil.unzip(file, targetFolder, CharsetUtil.CHARSET_UTF_8);
            } catch (Exception e) {
                try {
                    ZipUtil.unzip(file, targetFolder, CharsetUtil.CHARSET_GBK);
                } catch (Exception err) {
                    LogFactory.get().info(err);
                }
            }
            // This check is what turns a failed extraction, or an archive with no index.html at
            // its top level, into an error: Validator.validateTrue throws a ValidateException
            // carrying the message when the flag is false.
            boolean indexExists = FileUtil.exist(FileUtil.file(folder.getAbsolutePath() + "/index.html"));
            Validator.validateTrue(indexExists,"文件有误，解压失败");
            uploadPath = folder.getHttpPath() + "/index.html";
        }
        return uploadPath;
    }

    /**
     * Only the "manager" platform is handled; any other platform returns null. The info field is
     * JSON carrying "captcha" and "password".
     */
    @Override
    public TokenBean login(CorePlatformUnique platformUnique) {
        if (StrUtil.equals(platformUnique.getPlatform(), "manager")) {
            JSONObject info = JSON.parseObject(platformUnique.getInfo());
            String captcha = info.getString("captcha");
            // The captcha is passed to verifyCaptcha before any account lookup or password check.
            timedCacheService.verifyCaptcha(captcha);
            // The platform's unique id is matched against the account column. A missing user and
            // an empty stored password give the same message, differing only in the trailing (0)
            // or (1).
            ShuiboUser user = shuiboUserService.getOneByColumn("account",platformUnique.getUniqueId());
            Validator.validateNotNull(user, "账号或密码有误(0)");
            Validator.validateNotEmpty(user.getPassword(),"账号或密码有误(1)");
            //密码验证
            encryptConfig.passwdVerify(info.getString("password"), user.getPassword());

            TokenBean bean = new TokenBean(user.getId(), user.getRoleId());
            bean.setExtra(user.getName());

            return bean;
        }
        return null;
    }

    /**
     * A token with an empty id goes to /403. Otherwise the token string is appended as a query
     * parameter: to the mobile root when to is "mobile", and to the manager /login page for any
     * other value, null included.
     */
    @Override
    public void redirect(TokenBean bean, String to, String extra, HttpServletResponse response) {
        if (StrUtil.isEmpty(bean.getId())) {
            globalConfig.redirectWithVer(to, "/403", response);
            return;
        }
        if (StrUtil.equals(to, "mobile")) {
            globalConfig.redirectWithVer("mobile", "?token=" + bean.toToken(), response);
        } else {
            globalConfig.redirectWithVer("manager", "/login?token=" + bean.toToken(), response);
        }
    }

    /**
     * Returns this same bean, so one object serves as both the web and the login configurer.
     */
    @Override
    public TsLoginConfigurer configureLogin() {
        return this;
    }

    @Override
    public String uploadFileCustomize(MultipartFile file) {
        return aliyunOssUtil.checkConfigAndUpload(file);
    }

}
