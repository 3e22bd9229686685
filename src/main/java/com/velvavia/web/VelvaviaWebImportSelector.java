/*
 * Reads webConfigurer from @EnableVelvaviaWeb on the importing class and returns it after
 * VelvaviaWebConfig for Spring to register.
 */
package com.velvavia.web;

import org.springframework.context.annotation.ImportSelector;
import org.springframework.core.type.AnnotationMetadata;

/**
 * 导入框架的配置与 @EnableVelvaviaWeb 指定的 webConfigurer
 */
public class VelvaviaWebImportSelector implements ImportSelector {

    @Override
    public String[] selectImports(AnnotationMetadata metadata) {
        // true asks for class values as names, so the attribute is a String.
        Object configurer = metadata.getAnnotationAttributes(EnableVelvaviaWeb.class.getName(), true).get("webConfigurer");
        return new String[]{VelvaviaWebConfig.class.getName(), (String) configurer};
    }
}
