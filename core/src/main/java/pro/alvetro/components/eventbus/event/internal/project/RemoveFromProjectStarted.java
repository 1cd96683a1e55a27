/*
 * Immutable event that holds the virtual device whose removal from the project has begun; it is
 * the counterpart of RemoveFromProjectFailed.
 */
package pro.alvetro.components.eventbus.event.internal.project;

import pro.alvetro.domain.FX.modelFX.VirtualDeviceFX;

/**
 * Posted on AlvetroEventBus when removing the device from the project starts.
 */
public class RemoveFromProjectStarted {

    private final VirtualDeviceFX virtualDeviceFX;

    public RemoveFromProjectStarted(VirtualDeviceFX virtualDeviceFX) {
        this.virtualDeviceFX = virtualDeviceFX;
    }
}
