/*
 * Passes virtual-device lifecycle events to the device extension registered for the device's type,
 * which PlugInManager looks up by the type string on each call.
 */
package pro.alvetro.core.util;

import pro.alvetro.api.device.DeviceExtension;
import pro.alvetro.domain.FX.modelFX.VirtualDeviceFX;
import pro.alvetro.domain.factory.VirtualDeviceLifeCycle;

public class VirtualDeviceLifeCycleImpl implements VirtualDeviceLifeCycle {
    @Override
    public void initialize(VirtualDeviceFX virtualDevice) {
        String deviceType = virtualDevice.getDeviceType();
        DeviceExtension deviceExtension = PlugInManager.getInstance().getDeviceExtension(deviceType);
        Long identifier = virtualDevice.getIdentifier();
        // The standard configuration is applied before the device is initialised, and both steps
        // are keyed by the device identifier.
        deviceExtension.changeStandardConfiguration(identifier);
        deviceExtension.initVirtualDevice(identifier);
    }

    @Override
    public void delete(VirtualDeviceFX virtualDevice) {
        String deviceType = virtualDevice.getDeviceType();
        DeviceExtension deviceExtension = PlugInManager.getInstance().getDeviceExtension(deviceType);
        deviceExtension.delete(virtualDevice);
    }
}
