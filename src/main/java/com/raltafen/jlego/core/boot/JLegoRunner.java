/*
 * Meta-annotation that makes the annotated class a Spring configuration with auto-configuration
 * and configuration properties enabled. It scans the core package, which picks up the hooks and
 * web config. Runtime retention and @Inherited let subclasses carry it too.
 */
package com.raltafen.jlego.core.boot;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.boot.autoconfigure.EnableAutoConfiguration;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Documented
@Inherited
@Configuration
@EnableAutoConfiguration
@ComponentScan("com.raltafen.jlego.core")
@EnableConfigurationProperties
public @interface JLegoRunner {
}
