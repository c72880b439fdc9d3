/*
 * Logback filter that denies events by logger-name prefix and stays neutral otherwise. Example:
 * with include "com.a" and exclude "com.a.b", "com.a.b.C" and "org.y" are denied, while "com.a.x"
 * stays neutral. Matching is plain startsWith, so "com.a" also matches "com.abc". Both setters
 * must run before start, which starts the filter only when at least one prefix is set.
 */
package com.raltafen.jlego.core.log.filter;

import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.core.filter.Filter;
import ch.qos.logback.core.spi.FilterReply;

/**
 * 基于Logger名称过滤日志
 */
public class LoggerNameFilter extends Filter<ILoggingEvent> {

    private String includeLoggerName;
    private String excludeLoggerName;

    @Override
    public FilterReply decide(ILoggingEvent event) {
        // An unstarted filter, including one started with neither prefix, lets every event through
        // to the next decision.
        if (!isStarted()) {
            return FilterReply.NEUTRAL;
        }

        String loggerName = event.getLoggerName();
        if (this.includeLoggerName != null && !loggerName.startsWith(this.includeLoggerName)) {
            return FilterReply.DENY;
        }

        if (this.excludeLoggerName != null && loggerName.startsWith(this.excludeLoggerName)) {
            return FilterReply.DENY;
        }

        return FilterReply.NEUTRAL;
    }

    public void setIncludeLoggerName(String includeLoggerName) {
        this.includeLoggerName = includeLoggerName;
    }

    public void setExcludeLoggerName(String excludeLoggerName) {
        this.excludeLoggerName = excludeLoggerName;
    }

    @Override
    public void start() {
        if (this.includeLoggerName != null || this.excludeLoggerName != null) {
            super.start();
        }
    }
}
