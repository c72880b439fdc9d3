/*
 * Prints a startup banner between two blank lines, giving the framework name and the Spring Boot
 * version read at runtime; the environment and source class arguments are ignored.
 */
package com.raltafen.jlego.core;

import java.io.PrintStream;

import org.springframework.boot.Banner;
import org.springframework.boot.SpringBootVersion;
import org.springframework.core.env.Environment;

/**
 * Plain-text startup banner naming the framework.
 */
public class JLegoBanner implements Banner {

    @Override
    public void printBanner(Environment environment, Class<?> sourceClass, PrintStream out) {
        out.println();
        out.println(" :: JLego :: plugins on Spring Boot " + SpringBootVersion.getVersion());
        out.println();
    }
}
