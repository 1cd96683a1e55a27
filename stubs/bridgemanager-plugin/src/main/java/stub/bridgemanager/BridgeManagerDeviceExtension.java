package stub.bridgemanager;

import org.pf4j.Extension;
import pro.alvetro.api.device.DeviceExtension;
import pro.alvetro.components.controller.ControllerService;
import pro.alvetro.domain.FX.modelFX.VirtualDeviceFX;

/**
 * Stand-in plug-in: the model of the bridge-manager device type. Its virtual device has the
 * status properties ip, mac and dhcp, and one property, label.
 */
@Extension
public class BridgeManagerDeviceExtension implements DeviceExtension {

    @Override
    public String getDeviceType() {
        return BridgeManagerVendor.DEVICE_TYPE;
    }

    @Override
    public void changeStandardConfiguration(Long identifier) {
        // The stand-in device has one configuration only: nothing to change.
    }

    @Override
    public void initVirtualDevice(Long identifier) {
        VirtualDeviceFX virtualDeviceFX = VirtualDeviceFX.find(identifier);
        virtualDeviceFX.addStatusProperty("ip", "");
        virtualDeviceFX.addStatusProperty("mac", "");
        virtualDeviceFX.addStatusProperty("dhcp", false);
        virtualDeviceFX.addProperty("label", "");
    }

    @Override
    public void delete(VirtualDeviceFX virtualDeviceFX) {
        ControllerService.removeController(virtualDeviceFX.getIdentifier());
    }
}
