/*
 * Immutable event that holds the virtual device just removed from the project; it closes the
 * removal sequence that RemoveFromProjectStarted opens.
 */
package pro.alvetro.components.eventbus.event.internal.project;

import pro.alvetro.domain.FX.modelFX.VirtualDeviceFX;

/**
 * Posted on AlvetroEventBus when the device has been removed from the project.
 */
public class RemoveFromProjectSucceeded {

    private final VirtualDeviceFX virtualDeviceFX;

    public RemoveFromProjectSucceeded(VirtualDeviceFX virtualDeviceFX) {
        this.virtualDeviceFX = virtualDeviceFX;
    }
}
