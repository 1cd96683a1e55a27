/*
 * Brings a device under control in two steps. createControllableDevice builds the model objects
 * and returns the device identifier. create later takes that identifier and an IP, looks up the
 * controller plug-in for the device type, and registers the new controller.
 */
package pro.alvetro.components.controller;

import pro.alvetro.api.device.Controller;
import pro.alvetro.api.device.DeviceControllerExtension;
import pro.alvetro.components.plugin.PlugInManagerComponents;
import pro.alvetro.domain.FX.modelFX.DeviceFX;
import pro.alvetro.domain.FX.modelFX.VirtualDeviceFX;

/**
 * Creates controllable devices and the controllers that connect them to their hardware.
 */
public class ControllerFactory {

    /**
     * Creates a virtual device of the type (initialised by the type's DeviceExtension) and its
     * device, and returns the device identifier.
     */
    public static long createControllableDevice(String deviceType) {
        VirtualDeviceFX virtualDeviceFX = VirtualDeviceFX.create(deviceType);
        return DeviceFX.create(virtualDeviceFX).getIdentifier();
    }

    /**
     * Creates the controller of the device through the DeviceControllerExtension of its type and
     * registers it in ControllerService. Throws when no extension handles the type.
     */
    public static void create(long deviceId, String ip) {
        VirtualDeviceFX virtualDeviceFX = DeviceFX.find(deviceId).getVirtualDeviceFX();
        // The controller is keyed by the virtual-device identifier, not by the device identifier
        // passed in.
        long virtualDeviceId = virtualDeviceFX.getIdentifier();
        // Needs the plug-in manager holder to be set first. When several extensions report the
        // same type string, the first one listed wins.
        DeviceControllerExtension extension = PlugInManagerComponents.getInstance().getIPlugInManager()
                .getExtensions(DeviceControllerExtension.class).stream()
                .filter(e -> e.getDeviceType().equals(virtualDeviceFX.getDeviceType()))
                .findFirst().orElseThrow(() -> new IllegalArgumentException("No controller for device type " + virtualDeviceFX.getDeviceType()));
        Controller controller = extension.createController(virtualDeviceId, ip);
        // Any controller already registered for this virtual device is replaced in the map.
        ControllerService.addController(virtualDeviceId, controller);
    }
}
