/*
 * Starts the Spring Boot service with transaction management on, the shared web layer bound to
 * ShuiboWebConfigurer, MyBatis mappers scanned from the mapper package, and Spring components
 * scanned from both the service's own package and the extension package.
 */
package com.velvavia.shuibo;

import com.velvavia.shuibo.config.ShuiboWebConfigurer;
import com.velvavia.web.EnableVelvaviaWeb;

import org.mybatis.spring.annotation.MapperScan;
import org.springframework.boot.SpringApplication;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.transaction.annotation.EnableTransactionManagement;

/**
 * 主服务启动
 */
@EnableTransactionManagement
@EnableVelvaviaWeb(webConfigurer = ShuiboWebConfigurer.class)
@MapperScan("com.velvavia.shuibo.mapper")
@ComponentScan(basePackages = {"com.velvavia.shuibo","com.velvavia.zjsu.extension"})
public class ShuiboCoreApplication {

    public static void main(String[] args) {
        SpringApplication.run(ShuiboCoreApplication.class, args);
    }
}
