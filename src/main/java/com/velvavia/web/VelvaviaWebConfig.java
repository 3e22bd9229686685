package com.velvavia.web;

import com.baomidou.mybatisplus.annotation.DbType;
import com.baomidou.mybatisplus.core.handlers.MetaObjectHandler;
import com.baomidou.mybatisplus.extension.plugins.MybatisPlusInterceptor;
import com.baomidou.mybatisplus.extension.plugins.inner.PaginationInnerInterceptor;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.velvavia.util.config.GlobalConfig;
import com.velvavia.util.pojos.FileUploadPath;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.reflection.MetaObject;
import org.mybatis.spring.annotation.MapperScan;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.method.support.HandlerMethodArgumentResolver;
import org.springframework.web.servlet.config.annotation.InterceptorRegistry;
import org.springframework.web.servlet.config.annotation.ResourceHandlerRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

/**
 * 框架的配置
 */
@Configuration
@ComponentScan({"com.velvavia.web", "com.velvavia.util", "com.velvavia.login"})
@MapperScan("com.velvavia.web.mapper")
public class VelvaviaWebConfig implements WebMvcConfigurer {

    private final TokenInterceptor tokenInterceptor;
    private final GlobalConfig globalConfig;

    public VelvaviaWebConfig(ObjectMapper objectMapper, GlobalConfig globalConfig) {
        // Not a Spring bean. The one instance built here serves both registrations, so the request
        // attribute key always matches.
        this.tokenInterceptor = new TokenInterceptor(objectMapper);
        this.globalConfig = globalConfig;
    }

    @Bean
    public MybatisPlusInterceptor mybatisPlusInterceptor() {
        MybatisPlusInterceptor interceptor = new MybatisPlusInterceptor();
        // Without this, a Page handed to a query, such as the one PageDTO.pageObj makes, would not
        // gain a LIMIT and a count query.
        interceptor.addInnerInterceptor(new PaginationInnerInterceptor(DbType.MYSQL));
        return interceptor;
    }

    /**
     * 新增时补 is_deleted 与时间，修改时刷新 update_time
     */
    @Bean
    public MetaObjectHandler daoBaseFiller() {
        return new MetaObjectHandler() {
            @Override
            public void insertFill(MetaObject metaObject) {
                Date now = new Date();
                // strictInsertFill sets a field only when the entity has it and it is still null.
                // Caller values survive, and classes without DaoBase, such as Articles, are
                // untouched.
                strictInsertFill(metaObject, "isDeleted", Integer.class, 0);
                strictInsertFill(metaObject, "createTime", Date.class, now);
                strictInsertFill(metaObject, "updateTime", Date.class, now);
            }

            @Override
            public void updateFill(MetaObject metaObject) {
                // Unlike the insert fill, this overwrites updateTime on each entity update,
                // whatever the caller set.
                setFieldValByName("updateTime", new Date(), metaObject);
            }
        };
    }

    @Override
    public void addInterceptors(InterceptorRegistry registry) {
        // Excluding /error keeps Spring's error controller, which has no @TokenIgnore, from being
        // answered with 401 when the failed request carried no token.
        registry.addInterceptor(tokenInterceptor).excludePathPatterns("/error");
    }

    /**
     * 上传目录以 /upload/** 对外提供
     */
    @Override
    public void addResourceHandlers(ResourceHandlerRegistry registry) {
        // A request for /upload/a/b.png reads {uploadFolder}/a/b.png; the trailing slash makes
        // Spring treat the location as a folder.
        registry.addResourceHandler(FileUploadPath.HTTP_PREFIX + "/**")
                .addResourceLocations("file:" + globalConfig.getUploadFolder() + "/");
    }

    @Override
    public void addArgumentResolvers(List<HandlerMethodArgumentResolver> resolvers) {
        resolvers.add(tokenInterceptor);
    }
}
