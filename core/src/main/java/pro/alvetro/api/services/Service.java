/*
 * Named plug-in service with an init and an asynchronous stop, so a caller can wait for each
 * returned future to complete.
 */
package pro.alvetro.api.services;

import java.util.concurrent.Future;

import org.pf4j.ExtensionPoint;

/**
 * Plug-in background service, initialised at start-up and stopped at shutdown.
 */
public interface Service extends ExtensionPoint {
    String getName();

    void init();

    /**
     * Starts stopping; the future completes once stopped (null means already stopped).
     */
    Future<Void> stop();
}
