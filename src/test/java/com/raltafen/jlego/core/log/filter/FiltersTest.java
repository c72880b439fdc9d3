/*
 * Tests the logback filters by feeding them bare LoggingEvents that carry only a logger name and a
 * thread name. Unconfigured, the logger-name filter is neutral to everything; once restarted with
 * include and exclude prefixes, it denies names that are excluded or not included. The thread-name
 * filter accepts matching prefixes and is otherwise neutral.
 */
package com.raltafen.jlego.core.log.filter;

import static org.junit.jupiter.api.Assertions.assertEquals;

import ch.qos.logback.classic.spi.LoggingEvent;
import ch.qos.logback.core.spi.FilterReply;

import org.junit.jupiter.api.Test;

class FiltersTest {

    static LoggingEvent event(String loggerName, String threadName) {
        LoggingEvent event = new LoggingEvent();
        event.setLoggerName(loggerName);
        event.setThreadName(threadName);
        return event;
    }

    @Test
    void loggerNameFilterIncludesAndExcludesPrefixesAndIsInertWithout() {
        LoggerNameFilter filter = new LoggerNameFilter();
        filter.start();
        assertEquals(FilterReply.NEUTRAL, filter.decide(event("org.other.Thing", "main")));

        filter.setIncludeLoggerName("com.app");
        filter.setExcludeLoggerName("com.app.noisy");
        filter.start();
        assertEquals(FilterReply.NEUTRAL, filter.decide(event("com.app.Service", "main")));
        // com.app.noisy.Poller matches both prefixes, and the exclude wins with DENY.
        assertEquals(FilterReply.DENY, filter.decide(event("com.app.noisy.Poller", "main")));
        assertEquals(FilterReply.DENY, filter.decide(event("org.other.Thing", "main")));
    }

    @Test
    void threadNameFilterAcceptsPrefixOnly() {
        ThreadNameFilter filter = new ThreadNameFilter();
        filter.setThreadNamePattern("http-nio");
        filter.start();
        assertEquals(FilterReply.ACCEPT, filter.decide(event("any", "http-nio-8080-exec-1")));
        assertEquals(FilterReply.NEUTRAL, filter.decide(event("any", "main")));
    }
}
