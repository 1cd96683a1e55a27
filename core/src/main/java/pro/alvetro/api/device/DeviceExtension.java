/*
 * Model-side device-type plug-in, matched by the string from getDeviceType, that configures,
 * initialises and deletes that type's virtual devices.
 */
package pro.alvetro.api.device;

import org.pf4j.ExtensionPoint;

import pro.alvetro.domain.FX.modelFX.VirtualDeviceFX;

/**
 * Model of one device type: sets up and deletes its virtual devices.
 */
public interface DeviceExtension extends ExtensionPoint {
    String getDeviceType();

    void changeStandardConfiguration(Long virtualDeviceIdentifier);

    void initVirtualDevice(Long virtualDeviceIdentifier);

    void delete(VirtualDeviceFX virtualDevice);
}
