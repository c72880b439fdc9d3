/*
 * Boots a Spring Boot application from plugins found on the classpath through ServiceLoader. play
 * runs three steps in a fixed order. loadPlugins fills pluginsMap and the sorted orderPlugins, and
 * records whether any WEB plugin exists. prepareContext starts Spring in servlet mode only when a
 * WEB plugin was seen. buildPlugins then hands the running context to each plugin in order. All
 * state sits in instance fields, so a second play on the same instance finds every name already
 * present and throws.
 */
package com.raltafen.jlego.core;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ServiceLoader;
import java.util.stream.Collectors;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.WebApplicationType;
import org.springframework.context.ApplicationContext;

/**
 * JLego 启动引擎
 *
 */
public class JLego {
    private static final Log log = LogFactory.getLog(JLego.class);

    private Map<String, JLegoPlugin> pluginsMap = new HashMap<>();
    private List<JLegoPlugin> orderPlugins;
    private ApplicationContext applicationContext;
    private boolean isWebPluginExist = false;


    public final void play(Class source, String... args) {
        play(new Class[]{source}, args);
    }

    public final void play(Class[] sources, String... args) {

        // Step 1. Find JLegoPlugin implements
        this.loadPlugins();

        // Step 2. Init springboot context with <plugins> as sources
        this.prepareContext(sources, args);

        // Step 3. Build the plugins
        this.buildPlugins();

    }


    /**
     * 加载所有插件
     */
    private void loadPlugins() {
        log.info("Start to load plugins");
        ServiceLoader<JLegoPlugin> plugins = ServiceLoader.load(JLegoPlugin.class);

        plugins.forEach(plg -> {
            if (!isWebPluginExist && JLegoPluginType.WEB.equals(plg.getType())) {
                isWebPluginExist = true;
            }
            String name = plg.getName();
            if (pluginsMap.containsKey(name)) {
                String message = String.format("Duplicated plugin found: %s, plugin name muse be unique", name);
                log.warn(message);
                // Throwing inside forEach stops loading, so orderPlugins stays unset and no
                // context is started.
                throw new JLegoException(message);
            }

            pluginsMap.put(name, plg);
            log.info(String.format("Find plugin: %s", name));
        });

        // 对插件按运行顺序进行排序
        this.orderPlugins = pluginsMap.values().stream().sorted((p1, p2) -> {
            if (p1.getOrder() > p2.getOrder()) {
                return 1;
            } else if (p1.getOrder() < p2.getOrder()) {
                return -1;
            } else {
                return 0;
            }
        }).collect(Collectors.toList());

        if (this.pluginsMap.size() == 0) {
            String msg = "At least one plugin should be found in classpath";
            log.error(msg);
            throw new JLegoException(msg);
        }
    }


    private void prepareContext(Class[] sources, String... args) {

        ArrayList<Class> classes = new ArrayList<>(Arrays.asList(sources));
        // Plugin classes follow the caller's sources and become Spring beans, yet buildPlugins
        // calls build on the ServiceLoader instances, not on those beans.
        classes.addAll(this.orderPlugins.stream().map(Object::getClass).collect(Collectors.toList()));

        SpringApplication app = new SpringApplication(classes.toArray(new Class[]{}));
        app.setBanner(new JLegoBanner());
        if (isWebPluginExist) {
            app.setWebApplicationType(WebApplicationType.SERVLET);
        } else {
            app.setWebApplicationType(WebApplicationType.NONE);
        }
        log.info("");
        this.applicationContext = app.run(args);


    }

    private void buildPlugins() {
        this.orderPlugins.forEach(plugin -> {
            log.info(String.format("Build plugin: %s", plugin.getName()));
            plugin.build(this.applicationContext);
        });
    }


}
