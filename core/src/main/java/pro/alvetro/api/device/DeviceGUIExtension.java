/*
 * GUI-side device-type plug-in; its home receives the device and any other inputs through a
 * string-keyed property map.
 */
package pro.alvetro.api.device;

import java.util.Map;

import org.pf4j.ExtensionPoint;

import pro.alvetro.components.presentation.device.DeviceHome;

/**
 * GUI of one device type.
 */
public interface DeviceGUIExtension extends ExtensionPoint {
    String getDeviceType();

    /**
     * Builds the device's home; the device is under the "VirtualDevice" key.
     */
    DeviceHome createHome(Map<String, Object> properties);
}
