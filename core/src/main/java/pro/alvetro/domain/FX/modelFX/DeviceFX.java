/*
 * Wraps a VirtualDeviceFX as a device with its own identifier: create draws a number from the
 * shared counter, stores the device in DeviceFXRepository and writes the number back into the
 * virtual device, and the force methods delegate to that virtual device.
 */
package pro.alvetro.domain.FX.modelFX;

import pro.alvetro.domain.FX.repositoryFX.DeviceFXRepository;
import pro.alvetro.domain.data.Device;
import pro.alvetro.domain.data.VirtualDevice;
import pro.alvetro.domain.utils.ThreadHelper;

/**
 * FX mirror of a physical device; owns its VirtualDeviceFX and is found by device identifier.
 */
public class DeviceFX {

    private final long identifier;
    private final VirtualDeviceFX virtualDeviceFX;

    private DeviceFX(long identifier, VirtualDeviceFX virtualDeviceFX) {
        this.identifier = identifier;
        this.virtualDeviceFX = virtualDeviceFX;
    }

    /**
     * Creates the device of a virtual device, registers it and links the virtual device to it.
     */
    public static DeviceFX create(VirtualDeviceFX virtualDeviceFX) {
        DeviceFX deviceFX = new DeviceFX(ComponentDomainElementFX.newIdentifier(), virtualDeviceFX);
        DeviceFXRepository.add(deviceFX);
        // The link back lets removeAllFX on the virtual device also drop this DeviceFX from the
        // repository; without it the device identifier stays -1.
        virtualDeviceFX.setDeviceIdentifier(deviceFX.identifier);
        return deviceFX;
    }

    public static DeviceFX find(long identifier) {
        return DeviceFXRepository.getById(identifier);
    }

    public long getIdentifier() {
        return identifier;
    }

    public VirtualDeviceFX getVirtualDeviceFX() {
        return virtualDeviceFX;
    }

    public void forcePull() {
        virtualDeviceFX.forcePull();
    }

    public void forcePush() {
        virtualDeviceFX.forcePush();
    }

    public void forceOffline() {
        virtualDeviceFX.setState(VirtualDevice.State.OFFLINE);
    }

    /**
     * A device reported offline takes its virtual device offline.
     */
    public void updateFromNetwork(Device device) {
        if (!device.isOnline()) {
            // An online report changes nothing here; the offline state is set on the FX thread,
            // like the other network updates.
            ThreadHelper.moveToFXThread(this::forceOffline);
        }
    }
}
