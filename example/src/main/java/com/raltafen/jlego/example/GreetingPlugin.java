/*
 * Example plugin that is also a REST controller: its WEB type is what turns the application into a
 * servlet one, as the test's Web plugin shows, after which GET /greet is served. When built it
 * logs the port taken from the environment, and its ShutdownAware hook logs a line at shutdown.
 */
package com.raltafen.jlego.example;

import com.raltafen.jlego.base.hook.ShutdownAware;
import com.raltafen.jlego.core.JLegoPlugin;
import com.raltafen.jlego.core.JLegoPluginType;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.ApplicationContext;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * WEB plugin: turns the application into a servlet web application and serves /greet.
 */
@RestController
public class GreetingPlugin implements JLegoPlugin, ShutdownAware {
    private final Logger logger = LoggerFactory.getLogger(GreetingPlugin.class);

    public record Greeting(String message, int length) {
    }

    /**
     * The name parameter is required, so a request without it is rejected before this method runs;
     * for name=Ann it returns "Hello, Ann!" and length 3, the length of the name alone, not of the
     * message.
     */
    @GetMapping("/greet")
    public Greeting greet(@RequestParam String name) {
        logger.info("Greeting {}", name);
        return new Greeting("Hello, " + name + "!", name.length());
    }

    @Override
    public int getOrder() {
        return 2;
    }

    @Override
    public String getName() {
        return "greeting";
    }

    @Override
    public void build(ApplicationContext applicationContext) {
        // Spring Boot sets local.server.port once the embedded server has bound, so when port 0 is
        // requested this logs the port actually chosen.
        logger.info("Plugin greeting built, serving on port {}",
                applicationContext.getEnvironment().getProperty("local.server.port"));
    }

    @Override
    public JLegoPluginType getType() {
        return JLegoPluginType.WEB;
    }

    @Override
    public void beforeShutdown() {
        logger.info("Plugin greeting: beforeShutdown");
    }
}
