/*
 * Plug-in hook whose single shutdown callback may throw any exception.
 */
package pro.alvetro.api.device;

import org.pf4j.ExtensionPoint;

/**
 * Hook run during project shutdown.
 */
public interface ShutdownExtension extends ExtensionPoint {
    void shutdown() throws Exception;
}
