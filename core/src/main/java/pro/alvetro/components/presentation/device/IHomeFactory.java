/*
 * Contract for building the home view of one virtual device.
 */
package pro.alvetro.components.presentation.device;

import pro.alvetro.domain.FX.modelFX.VirtualDeviceFX;

/**
 * Factory of DeviceHome views (implemented by core's HomeFactory).
 */
public interface IHomeFactory {

    DeviceHome create(VirtualDeviceFX virtualDeviceFX);
}
