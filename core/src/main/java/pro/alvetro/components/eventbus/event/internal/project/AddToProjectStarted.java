/*
 * Immutable event that holds the virtual device whose addition to the project has begun; it is the
 * counterpart of AddToProjectFailed.
 */
package pro.alvetro.components.eventbus.event.internal.project;

import pro.alvetro.domain.FX.modelFX.VirtualDeviceFX;

/**
 * Posted on AlvetroEventBus when adding the device to the project starts.
 */
public class AddToProjectStarted {

    private final VirtualDeviceFX virtualDeviceFX;

    public AddToProjectStarted(VirtualDeviceFX virtualDeviceFX) {
        this.virtualDeviceFX = virtualDeviceFX;
    }
}
