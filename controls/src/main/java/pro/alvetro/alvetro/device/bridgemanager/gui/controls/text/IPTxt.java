package pro.alvetro.alvetro.device.bridgemanager.gui.controls.text;

import pro.alvetro.domain.FX.modelFX.PropertyFX;
import pro.alvetro.domain.FX.modelFX.VirtualDeviceFX;

public class IPTxt extends BridgeManagerTextField {

    private PropertyFX ip;


    // create linkage between properties and the custom control.
    @Override
    public void linkToProperties(VirtualDeviceFX virtualDeviceFX) {
        this.ip = virtualDeviceFX.getStatusProperty("ip");
    }

    public IPTxt(VirtualDeviceFX virtualDeviceFX) {
        super(virtualDeviceFX);
    }


    // Apply status changes to custom control
    @Override
    public void updateStatus() {
        // Fails with an exception if ip was never linked or its value is null; non-string values
        // appear through toString.
        this.setText(ip.getValue().toString());
    }
}
