/*
 * Example plugin that logs the number of bean definitions in the context it is built with, and
 * logs again from its StartAware hook; its order and NORMAL type are the only values the framework
 * reads to place and classify it.
 */
package com.raltafen.jlego.example;

import com.raltafen.jlego.base.hook.StartAware;
import com.raltafen.jlego.core.JLegoPlugin;
import com.raltafen.jlego.core.JLegoPluginType;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.ApplicationContext;

/**
 * NORMAL plugin: built before the greeting plugin, as its order is lower.
 */
public class CounterPlugin implements JLegoPlugin, StartAware {
    private final Logger logger = LoggerFactory.getLogger(CounterPlugin.class);

    /**
     * Lower orders are built first, as the test shows with order 1 before 2, so this plugin
     * precedes the greeting plugin's 2.
     */
    @Override
    public int getOrder() {
        return 1;
    }

    @Override
    public String getName() {
        return "counter";
    }

    @Override
    public void build(ApplicationContext applicationContext) {
        // Counts registered bean definitions, not created bean instances.
        logger.info("Plugin counter built, the context holds {} beans", applicationContext.getBeanDefinitionCount());
    }

    @Override
    public JLegoPluginType getType() {
        return JLegoPluginType.NORMAL;
    }

    @Override
    public void afterInit() {
        logger.info("Plugin counter: afterInit");
    }
}
