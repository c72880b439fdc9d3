/*
 * Calls afterInit on every StartAware bean once the context is refreshed. As an ApplicationRunner
 * it runs inside SpringApplication.run, so this happens before JLego builds any plugin. The
 * context is stored by setApplicationContext, which Spring calls before run. An exception from
 * afterInit stops the remaining calls and fails startup.
 */
package com.raltafen.jlego.core.hook;

import com.raltafen.jlego.base.hook.StartAware;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeansException;
import org.springframework.boot.ApplicationArguments;
import org.springframework.boot.ApplicationRunner;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.stereotype.Component;

@Component
public class StartingHook implements ApplicationRunner, ApplicationContextAware {

    private ApplicationContext context;
    private Logger logger = LoggerFactory.getLogger(this.getClass());

    @Override
    public void run(ApplicationArguments args) throws Exception {
        logger.info("JLego Run StartingHook");
        context.getBeansOfType(StartAware.class)
                .values()
                .forEach(startAware -> startAware.afterInit());
    }

    @Override
    public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
        this.context = applicationContext;
    }
}
