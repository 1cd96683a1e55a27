package stub.bridgemanager;

import org.pf4j.Extension;
import org.pf4j.PluginManager;
import pro.alvetro.api.device.DeviceControllerExtension;
import pro.alvetro.api.device.DeviceExtension;
import pro.alvetro.api.device.DeviceGUIExtension;
import pro.alvetro.api.vendor.Vendor;

import java.util.List;

/**
 * Stand-in plug-in: the vendor of the one bridge-manager device type. No real device plug-in
 * belongs to this project; this one lets the program create, show and control such a device.
 */
@Extension
public class BridgeManagerVendor implements Vendor {

    static final String PLUGIN_ID = "bridgemanager";
    static final String DEVICE_TYPE = "BridgeManager";

    @Override
    public List<DeviceControllerExtension> getControllerExtensions(PluginManager pluginManager) {
        return pluginManager.getExtensions(DeviceControllerExtension.class, PLUGIN_ID);
    }

    @Override
    public List<DeviceGUIExtension> getDeviceExtensions(PluginManager pluginManager) {
        return pluginManager.getExtensions(DeviceGUIExtension.class, PLUGIN_ID);
    }

    @Override
    public List<DeviceExtension> getExtensions(PluginManager pluginManager) {
        return pluginManager.getExtensions(DeviceExtension.class, PLUGIN_ID);
    }
}
