package com.raltafen.jlego.base.hook;

/**
 * Beans of this type are called when the JVM shuts down.
 */
public interface ShutdownAware {
    /**
     * Runs when the JVM exits or when the context is closed explicitly.
     */
    void beforeShutdown();
}
