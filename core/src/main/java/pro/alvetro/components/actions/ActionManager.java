/*
 * Singleton map from a project identifier to the project device that currently carries that
 * identifier. Each rebind rescans ProjectFX, so a binding follows a device that is replaced and
 * disappears when it is removed. refreshAllActions repeats this for every identifier already
 * bound.
 */
package pro.alvetro.components.actions;

import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import pro.alvetro.domain.FX.modelFX.ProjectFX;
import pro.alvetro.domain.FX.modelFX.VirtualDeviceFX;

/**
 * Binds user actions to devices by project identifier: each binding names the project device
 * the actions of that identifier act on.
 */
public class ActionManager {

    private static final ActionManager instance = new ActionManager();

    public static ActionManager getInstance() {
        return instance;
    }

    private final Map<Long, VirtualDeviceFX> bindings = new ConcurrentHashMap<>();

    private ActionManager() {
    }

    /**
     * Binds the identifier to the project device that now has it, or drops the binding when the
     * project has no such device.
     */
    public void rebindDeviceActions(long projectIdentifier) {
        // Takes the first matching device in list order; a device whose identifier is null never
        // matches.
        ProjectFX.getInstance().getVirtualDevices().stream()
                .filter(vd -> Objects.equals(vd.getProjectIdentifier(), projectIdentifier))
                .findFirst()
                .ifPresentOrElse(vd -> bindings.put(projectIdentifier, vd), () -> bindings.remove(projectIdentifier));
    }

    public void refreshAllActions() {
        // Only identifiers already bound are refreshed. Removing one inside the loop is allowed,
        // because ConcurrentHashMap key views are weakly consistent and do not throw
        // ConcurrentModificationException.
        bindings.keySet().forEach(this::rebindDeviceActions);
    }
}
