/*
 * Unchecked exception raised when plugins are duplicated or none are found.
 */
package com.raltafen.jlego.core;

public class JLegoException extends RuntimeException {
    public JLegoException() {
    }

    public JLegoException(String msg) {
        super(msg);
    }

    public JLegoException(Throwable e) {
        super(e);
    }

    public JLegoException(String msg, Throwable e) {
        super(msg, e);
    }
}
