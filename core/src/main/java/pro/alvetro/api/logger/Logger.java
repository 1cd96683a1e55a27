/*
 * Template for plug-in loggers: a subclass supplies a name and builds a Log, and start generates a
 * fresh Log on every call and posts it.
 */
package pro.alvetro.api.logger;

import org.pf4j.ExtensionPoint;

import pro.alvetro.domain.data.misc.logger.LoggerBus;

/**
 * Plug-in logger that builds a textual report and posts it on the logger bus.
 */
public abstract class Logger implements ExtensionPoint {
    public abstract String getName();

    protected abstract Log generateLog();

    /**
     * Posts one generated log on the logger bus.
     */
    public void start() {
        LoggerBus.getInstance().getBus().post(generateLog());
    }
}
