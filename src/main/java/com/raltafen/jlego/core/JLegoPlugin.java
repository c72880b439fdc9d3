package com.raltafen.jlego.core;

import org.springframework.context.ApplicationContext;

/**
 * 插件项目的接口抽象
 */
public interface JLegoPlugin {


    /**
     * Define order of the plugin startup
     */
    int getOrder();


    /**
     * Must be unique across all loaded plugins, otherwise startup fails.
     */
    String getName();

    /**
     * @param applicationContext ApplicationContext of springboot
     */
    void build(ApplicationContext applicationContext);


    /**
     * WEB makes the application run as a servlet web application.
     */
    JLegoPluginType getType();
}
