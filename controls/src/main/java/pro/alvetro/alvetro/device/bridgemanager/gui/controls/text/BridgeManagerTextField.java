/*
 * Gives the bridge-manager GUI an abstract text field that attaches itself to one virtual device
 * when it is built; subclasses decide which status values appear.
 */
package pro.alvetro.alvetro.device.bridgemanager.gui.controls.text;

import javafx.scene.control.TextField;
import pro.alvetro.components.presentation.util.devicecontrols.DeviceControl;
import pro.alvetro.domain.FX.modelFX.VirtualDeviceFX;

/**
 * Base text field of the bridge-manager GUI bound to status properties of one virtual device.
 */
public abstract class BridgeManagerTextField extends TextField implements DeviceControl {

    /**
     * Links the properties and shows them, then again on the FX thread on every status change.
     */
    protected BridgeManagerTextField(VirtualDeviceFX virtualDeviceFX) {
        // This runs inside the superclass constructor, so any subclass method reached from follow
        // runs before that subclass's own field initialisers.
        follow(virtualDeviceFX);
    }
}
