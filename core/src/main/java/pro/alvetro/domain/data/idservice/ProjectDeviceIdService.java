/*
 * Eager singleton mapping each virtual-device identifier to a project identifier; both methods
 * lock the instance, so they never interleave on the shared HashMap.
 */
package pro.alvetro.domain.data.idservice;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the project identifier of each virtual device (by virtual-device identifier).
 */
public class ProjectDeviceIdService {

    private static final ProjectDeviceIdService instance = new ProjectDeviceIdService();

    private final Map<Long, Long> projectIds = new HashMap<>();

    public static ProjectDeviceIdService getInstance() {
        return instance;
    }

    /**
     * Gives the device the next project identifier after the highest one in use (the first is 1).
     */
    public synchronized Long newId(long virtualDeviceIdentifier) {
        // Example: ids in use {3, 5} give 6, and an empty map gives 0 + 1 = 1. Gaps are not
        // reused, and a device that already had an id gets the new one in its place.
        long next = projectIds.values().stream().mapToLong(Long::longValue).max().orElse(0L) + 1;
        projectIds.put(virtualDeviceIdentifier, next);
        return next;
    }

    /**
     * Gives the device the given project identifier (to keep an earlier one).
     */
    public synchronized void forceIdNetProject(long virtualDeviceIdentifier, Long projectId) {
        projectIds.put(virtualDeviceIdentifier, projectId);
    }
}
