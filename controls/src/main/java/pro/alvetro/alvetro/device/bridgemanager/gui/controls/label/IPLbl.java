/*
 * Displays the device's "ip" status property as label text, refreshed from the property's current
 * value each time updateStatus runs.
 */
package pro.alvetro.alvetro.device.bridgemanager.gui.controls.label;

import pro.alvetro.components.presentation.util.devicecontrols.DefaultLabel;
import pro.alvetro.domain.FX.modelFX.PropertyFX;
import pro.alvetro.domain.FX.modelFX.VirtualDeviceFX;

public class IPLbl extends DefaultLabel {

    private PropertyFX ip;

    @Override
    public void linkToProperties(VirtualDeviceFX virtualDeviceFX) {
        this.ip = virtualDeviceFX.getStatusProperty("ip");
    }

    public IPLbl(VirtualDeviceFX virtualDeviceFX) {
        super(virtualDeviceFX);
    }

    @Override
    public void updateStatus() {
        // The text is the value's toString, so the value is shown in its string form whatever its
        // type.
        this.setText(ip.getValue().toString());
    }
}
