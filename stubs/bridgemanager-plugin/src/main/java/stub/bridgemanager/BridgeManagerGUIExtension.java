package stub.bridgemanager;

import org.pf4j.Extension;
import pro.alvetro.alvetro.device.bridgemanager.gui.controls.buttons.DHCPBtn;
import pro.alvetro.alvetro.device.bridgemanager.gui.controls.label.IPLbl;
import pro.alvetro.alvetro.device.bridgemanager.gui.controls.label.MACLbl;
import pro.alvetro.alvetro.device.bridgemanager.gui.controls.text.IPTxt;
import pro.alvetro.api.device.DeviceGUIExtension;
import pro.alvetro.components.presentation.device.DeviceHome;
import pro.alvetro.domain.FX.modelFX.VirtualDeviceFX;

import java.util.Map;

/**
 * Stand-in plug-in: the home of a bridge-manager device shows the bridge-manager controls.
 */
@Extension
public class BridgeManagerGUIExtension implements DeviceGUIExtension {

    @Override
    public String getDeviceType() {
        return BridgeManagerVendor.DEVICE_TYPE;
    }

    @Override
    public DeviceHome createHome(Map<String, Object> properties) {
        VirtualDeviceFX virtualDeviceFX = (VirtualDeviceFX) properties.get("VirtualDevice");
        DeviceHome home = new DeviceHome(virtualDeviceFX);
        home.getChildren().addAll(new IPLbl(virtualDeviceFX), new MACLbl(virtualDeviceFX),
                new DHCPBtn(virtualDeviceFX), new IPTxt(virtualDeviceFX));
        return home;
    }
}
