/*
 * Groups one vendor's device plug-ins by role, each list looked up through the given PF4J plug-in
 * manager. getDeviceExtensions returns the GUI extensions, and getExtensions returns the model
 * ones.
 */
package pro.alvetro.api.vendor;

import java.util.List;

import org.pf4j.ExtensionPoint;
import org.pf4j.PluginManager;

import pro.alvetro.api.device.DeviceControllerExtension;
import pro.alvetro.api.device.DeviceExtension;
import pro.alvetro.api.device.DeviceGUIExtension;

/**
 * A vendor and the device extensions it offers.
 */
public interface Vendor extends ExtensionPoint {
    List<DeviceGUIExtension> getDeviceExtensions(PluginManager pluginManager);

    List<DeviceControllerExtension> getControllerExtensions(PluginManager pluginManager);

    List<DeviceExtension> getExtensions(PluginManager pluginManager);
}
