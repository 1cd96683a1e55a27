/*
 * Displays the device's "mac" status property as label text, refreshed from the property's current
 * value each time updateStatus runs.
 */
package pro.alvetro.alvetro.device.bridgemanager.gui.controls.label;

import pro.alvetro.components.presentation.util.devicecontrols.DefaultLabel;
import pro.alvetro.domain.FX.modelFX.PropertyFX;
import pro.alvetro.domain.FX.modelFX.VirtualDeviceFX;

public class MACLbl extends DefaultLabel {

    private PropertyFX mac;

    @Override
    public void linkToProperties(VirtualDeviceFX virtualDeviceFX) {
        this.mac = virtualDeviceFX.getStatusProperty("mac");
    }

    public MACLbl(VirtualDeviceFX virtualDeviceFX) {
        super(virtualDeviceFX);
    }

    @Override
    public void updateStatus() {
        // Relies on linkToProperties having set mac; the label shows the value's toString form.
        this.setText(mac.getValue().toString());
    }
}
