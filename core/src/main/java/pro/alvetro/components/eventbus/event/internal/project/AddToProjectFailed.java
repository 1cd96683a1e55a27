/*
 * Immutable event that carries the virtual device whose addition to the project failed;
 * AlertListener reads that device's name to build the error header.
 */
package pro.alvetro.components.eventbus.event.internal.project;

import pro.alvetro.domain.FX.modelFX.VirtualDeviceFX;

/**
 * Posted on AlvetroEventBus when adding the device to the project failed.
 */
public class AddToProjectFailed {

    private final VirtualDeviceFX virtualDeviceFX;

    public AddToProjectFailed(VirtualDeviceFX virtualDeviceFX) {
        this.virtualDeviceFX = virtualDeviceFX;
    }

    public VirtualDeviceFX getVirtualDeviceFX() {
        return virtualDeviceFX;
    }
}
