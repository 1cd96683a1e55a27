/*
 * Plug-in hook with a single no-argument initialisation callback.
 */
package pro.alvetro.api.device;

import org.pf4j.ExtensionPoint;

/**
 * Hook run once on the FX thread at the end of start-up.
 */
public interface InitExtension extends ExtensionPoint {
    void initialize();
}
