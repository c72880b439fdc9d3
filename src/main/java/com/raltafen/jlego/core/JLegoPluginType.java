/*
 * WEB makes JLego start Spring as a servlet application.
 */
package com.raltafen.jlego.core;

public enum JLegoPluginType {
    WEB, NORMAL
}
