package com.raltafen.jlego.core.hook;

import com.raltafen.jlego.base.hook.ShutdownAware;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.stereotype.Component;

@Component
public class ShutdownHook implements ApplicationContextAware {
    private ApplicationContext context;
    private Logger logger = LoggerFactory.getLogger(ShutdownHook.class);

    @Override
    public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
        this.context = applicationContext;
        logger.info("prepare ShutdownHook");
        // Registers a JVM shutdown hook each time the context is injected; it runs on normal JVM
        // exit or termination signals, not on a forced kill.
        Runtime.getRuntime().addShutdownHook(new Thread(new ShutdownJob()));
    }

    /**
     * Runs on the JVM shutdown thread, so the context may already be closing when beans are looked
     * up.
     */
    class ShutdownJob implements Runnable {

        @Override
        public void run() {
            logger.info("JLego Run ShutdownHook");
            // Every ShutdownAware bean is notified, in no guaranteed order; an exception from one
            // stops the rest.
            Map<String, ShutdownAware> map = context.getBeansOfType(ShutdownAware.class);
            map.values()
                    .stream()
                    .forEach(shutdownAware -> shutdownAware.beforeShutdown());
        }
    }
}
