package com.raltafen.jlego.base.hook;

/**
 * Beans of this type are called once the application has started.
 */
public interface StartAware {
    /**
     * Called once after start-up, in no guaranteed order among beans.
     */
    void afterInit();
}
