/*
 * Static, thread-safe registry that ControllerFactory fills and callers query by virtual-device
 * identifier. Adding under an existing key replaces the old entry, and removing an unknown
 * identifier does nothing.
 */
package pro.alvetro.components.controller;

import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import pro.alvetro.api.device.Controller;

/**
 * Registry of the running controllers, keyed by virtual-device identifier.
 */
public class ControllerService {

    private static final Map<Long, Controller> controllers = new ConcurrentHashMap<>();

    /**
     * Returns null when no controller is registered for the virtual device.
     */
    public static Controller getController(long virtualDeviceId) {
        return controllers.get(virtualDeviceId);
    }

    public static Collection<Controller> getControllers() {
        // Returns a live view of the map values: later additions and removals show through, and
        // iterating does not throw if the map changes in the meantime.
        return controllers.values();
    }

    public static void addController(long virtualDeviceId, Controller controller) {
        controllers.put(virtualDeviceId, controller);
    }

    public static void removeController(long virtualDeviceId) {
        controllers.remove(virtualDeviceId);
    }
}
