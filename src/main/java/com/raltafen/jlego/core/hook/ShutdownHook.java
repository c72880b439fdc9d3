package com.raltafen.jlego.core.hook;

import com.raltafen.jlego.base.hook.ShutdownAware;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.context.event.ContextClosedEvent;
import org.springframework.stereotype.Component;

@Component
public class ShutdownHook implements ApplicationContextAware {
    private ApplicationContext context;
    private Logger logger = LoggerFactory.getLogger(ShutdownHook.class);

    @Override
    public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
        this.context = applicationContext;
        logger.info("prepare ShutdownHook");
        // Runs the job when the context closes, before its beans are destroyed; on normal JVM exit or
        // termination signals, not on a forced kill, Spring Boot's shutdown hook closes the context.
        ((ConfigurableApplicationContext) applicationContext).addApplicationListener(event -> {
            if (event instanceof ContextClosedEvent) {
                new ShutdownJob().run();
            }
        });
    }

    /**
     * Runs on the thread that closes the context, while its beans are still there.
     */
    class ShutdownJob implements Runnable {

        @Override
        public void run() {
            logger.info("JLego Run ShutdownHook");
            // Every ShutdownAware bean is notified, in no guaranteed order; an exception from one
            // stops the rest.
            context.getBeansOfType(ShutdownAware.class)
                    .values()
                    .stream()
                    .forEach(shutdownAware -> shutdownAware.beforeShutdown());
        }
    }
}
