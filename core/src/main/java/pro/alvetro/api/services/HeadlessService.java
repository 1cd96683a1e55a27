/*
 * Named plug-in service with one initialisation call and no stop.
 */
package pro.alvetro.api.services;

import org.pf4j.ExtensionPoint;

/**
 * Plug-in service started only by the headless runner.
 */
public interface HeadlessService extends ExtensionPoint {
    String getName();

    void init();
}
