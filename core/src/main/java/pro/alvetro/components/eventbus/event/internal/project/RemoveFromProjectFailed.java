/*
 * Immutable event that carries the virtual device whose removal from the project failed;
 * AlertListener reads that device's name to build the error header.
 */
package pro.alvetro.components.eventbus.event.internal.project;

import pro.alvetro.domain.FX.modelFX.VirtualDeviceFX;

/**
 * Posted on AlvetroEventBus when removing the device from the project failed.
 */
public class RemoveFromProjectFailed {

    private final VirtualDeviceFX virtualDeviceFX;

    public RemoveFromProjectFailed(VirtualDeviceFX virtualDeviceFX) {
        this.virtualDeviceFX = virtualDeviceFX;
    }

    public VirtualDeviceFX getVirtualDeviceFX() {
        return virtualDeviceFX;
    }
}
