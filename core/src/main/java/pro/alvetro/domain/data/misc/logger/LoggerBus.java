/*
 * Eager singleton owning one Guava EventBus named "logger-bus"; posting and subscribing both go
 * through getBus, and delivery runs on the posting thread.
 */
package pro.alvetro.domain.data.misc.logger;

import com.google.common.eventbus.EventBus;

/**
 * Event bus that carries the plug-in loggers' Log messages.
 */
public class LoggerBus {
    private static final LoggerBus instance = new LoggerBus();

    public static LoggerBus getInstance() {
        return instance;
    }

    private final EventBus bus = new EventBus("logger-bus");

    private LoggerBus() {
    }

    public EventBus getBus() {
        return bus;
    }
}
