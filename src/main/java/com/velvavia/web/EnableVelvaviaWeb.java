/*
 * Placed on the application class, it turns on Boot auto-configuration and, through
 * VelvaviaWebImportSelector, registers VelvaviaWebConfig plus the webConfigurer class as
 * configuration.
 */
package com.velvavia.web;

import com.velvavia.web.service.VelvaviaWebConfigurer;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.boot.autoconfigure.EnableAutoConfiguration;
import org.springframework.context.annotation.Import;

/**
 * 开启框架：Boot 的自动配置、框架的配置，以及项目的 VelvaviaWebConfigurer
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Documented
@EnableAutoConfiguration
@Import(VelvaviaWebImportSelector.class)
public @interface EnableVelvaviaWeb {

    /**
     * Required, with no default; the selector reads it as a class name.
     */
    Class<? extends VelvaviaWebConfigurer> webConfigurer();
}
