/*
 * Singleton set of virtual-device identifiers to skip; callers add, remove and test membership
 * from any thread.
 */
package pro.alvetro.components.ethernet;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps the virtual-device identifiers that device discovery (RefreshDeviceListService) leaves
 * alone for a while.
 */
public class EthernetDiscoveryHelper {

    private static final EthernetDiscoveryHelper instance = new EthernetDiscoveryHelper();

    public static EthernetDiscoveryHelper getInstance() {
        return instance;
    }

    /**
     * Concurrent key set, so threads can test membership while others add or remove without
     * locking; adding an identifier twice keeps one entry.
     */
    private final Set<Long> ignoredIdentifiers = ConcurrentHashMap.newKeySet();

    private EthernetDiscoveryHelper() {
    }

    public void addIdentifierToIgnored(long identifier) {
        ignoredIdentifiers.add(identifier);
    }

    /**
     * Removing an identifier that is not in the set does nothing.
     */
    public void removeIdentifierToIgnored(long identifier) {
        ignoredIdentifiers.remove(identifier);
    }

    public boolean isIgnored(long identifier) {
        return ignoredIdentifiers.contains(identifier);
    }
}
