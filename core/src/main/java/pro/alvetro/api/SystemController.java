package pro.alvetro.api;

import org.pf4j.ExtensionPoint;

/**
 * Plug-in system controller: receives every accepted Value / ReplicatedValue change.
 */
public interface SystemController extends ExtensionPoint {
    /**
     * Handles one change; clazz is the value's runtime class, key its map key.
     */
    void handle(Class<?> clazz, Object key, Object value);
}
