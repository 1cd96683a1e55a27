package stub.bridgemanager;

import org.pf4j.Extension;
import pro.alvetro.api.device.Controller;
import pro.alvetro.api.device.DeviceControllerExtension;

/**
 * Stand-in plug-in: makes the controller that stands in for a bridge-manager device at an ip.
 */
@Extension
public class BridgeManagerControllerExtension implements DeviceControllerExtension {

    @Override
    public String getDeviceType() {
        return BridgeManagerVendor.DEVICE_TYPE;
    }

    @Override
    public Controller createController(long virtualDeviceId, String ip) {
        return new BridgeManagerController(virtualDeviceId, ip);
    }
}
