/*
 * Process-wide lookup of DeviceFX objects by identifier, held in a static concurrent map that add,
 * getById and remove share from any thread.
 */
package pro.alvetro.domain.FX.repositoryFX;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import pro.alvetro.domain.FX.modelFX.DeviceFX;

/**
 * The DeviceFX objects by device identifier.
 */
public class DeviceFXRepository {

    private static final Map<Long, DeviceFX> devices = new ConcurrentHashMap<>();

    /**
     * The device with the identifier, or null when there is none.
     */
    public static DeviceFX getById(Long identifier) {
        // A null identifier throws NullPointerException, as ConcurrentHashMap rejects null keys.
        return devices.get(identifier);
    }

    public static void add(DeviceFX deviceFX) {
        // A second DeviceFX with the same identifier replaces the first.
        devices.put(deviceFX.getIdentifier(), deviceFX);
    }

    public static void remove(long identifier) {
        devices.remove(identifier);
    }
}
