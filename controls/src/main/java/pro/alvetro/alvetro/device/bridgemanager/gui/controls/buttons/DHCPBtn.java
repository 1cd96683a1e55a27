/*
 * Shows the device's "dhcp" status property as an on/off LED button that displays its text,
 * selected when the property holds true and cleared otherwise.
 */
package pro.alvetro.alvetro.device.bridgemanager.gui.controls.buttons;

import pro.alvetro.components.presentation.util.devicecontrols.DefaultOnOffLed;
import pro.alvetro.domain.FX.modelFX.PropertyFX;
import pro.alvetro.domain.FX.modelFX.VirtualDeviceFX;

public class DHCPBtn extends DefaultOnOffLed {

    /**
     * Null until linkToProperties runs, so updateStatus depends on that link being made first.
     */
    private PropertyFX dhcp;

    @Override
    public void setup(VirtualDeviceFX virtualDeviceFX) {
        setShowText(true);
    }

    @Override
    public void linkToProperties(VirtualDeviceFX virtualDeviceFX) {
        this.dhcp = virtualDeviceFX.getStatusProperty("dhcp");
    }

    public DHCPBtn(VirtualDeviceFX virtualDeviceFX) {
        super(virtualDeviceFX, 80, 45);
    }

    @Override
    public void updateStatus() {
        // Only a value equal to Boolean true selects the button; false, or any other value such as
        // the string "true", deselects it.
        if (dhcp.getValue().equals(true)) {
            this.setSelected(true);
        } else {
            this.setSelected(false);
        }

    }


}
