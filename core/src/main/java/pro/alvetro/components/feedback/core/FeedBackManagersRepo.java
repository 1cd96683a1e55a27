/*
 * Singleton map from a project identifier to the project device whose state that identifier's
 * feedback shows. rebindDevice rescans ProjectFX, so a binding follows a device that is replaced
 * and disappears when no project device has the identifier. It works the same way as the bindings
 * in ActionManager.
 */
package pro.alvetro.components.feedback.core;

import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import pro.alvetro.domain.FX.modelFX.ProjectFX;
import pro.alvetro.domain.FX.modelFX.VirtualDeviceFX;

/**
 * Repository of the device feedback bindings, by project identifier: each names the project
 * device whose state the feedback of that identifier shows.
 */
public class FeedBackManagersRepo {

    private static final FeedBackManagersRepo instance = new FeedBackManagersRepo();

    public static FeedBackManagersRepo getInstance() {
        return instance;
    }

    /**
     * Concurrent map, so rebinding from one thread and reading from another need no extra locking.
     */
    private final Map<Long, VirtualDeviceFX> feedbackDevices = new ConcurrentHashMap<>();

    private FeedBackManagersRepo() {
    }

    /**
     * Binds the identifier's feedback to the project device that now has it, or drops it when the
     * project has no such device.
     */
    public void rebindDevice(long projectIdentifier) {
        // Takes the first match in ProjectFX list order. Example: if the project has no device
        // with identifier 7, rebindDevice(7) removes entry 7, and removing a missing entry does
        // nothing.
        ProjectFX.getInstance().getVirtualDevices().stream()
                .filter(vd -> Objects.equals(vd.getProjectIdentifier(), projectIdentifier))
                .findFirst()
                .ifPresentOrElse(vd -> feedbackDevices.put(projectIdentifier, vd), () -> feedbackDevices.remove(projectIdentifier));
    }
}
