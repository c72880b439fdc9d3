/*
 * Default entry point: runs JLego with this annotated class as the Spring source.
 */
package com.raltafen.jlego.core.boot;

import com.raltafen.jlego.core.JLego;

/**
 * JLego 启动引擎
 *
 */
@JLegoRunner
public class JLegoBoot {
    public static void main(String[] args) {
        JLego jLego = new JLego();
        jLego.play(JLegoBoot.class, args);
    }
}
