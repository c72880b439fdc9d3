/*
 * Logback filter that accepts any event whose thread name starts with the given prefix. ACCEPT
 * logs the event without consulting later filters. Other events, and all events when no pattern is
 * set, get NEUTRAL, so later filters and levels decide.
 */
package com.raltafen.jlego.core.log.filter;

import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.core.filter.Filter;
import ch.qos.logback.core.spi.FilterReply;

/**
 * 基于线程名称的过滤器
 */

public class ThreadNameFilter extends Filter<ILoggingEvent> {
    private String threadNamePattern;

    @Override
    public FilterReply decide(ILoggingEvent event) {
        if (!isStarted()) {
            return FilterReply.NEUTRAL;
        }

        String threadName = event.getThreadName();
        if (this.threadNamePattern != null && threadName.startsWith(this.threadNamePattern)) {
            return FilterReply.ACCEPT;
        } else {
            return FilterReply.NEUTRAL;
        }

    }

    public void setThreadNamePattern(String threadNamePattern) {
        this.threadNamePattern = threadNamePattern;
    }
}
