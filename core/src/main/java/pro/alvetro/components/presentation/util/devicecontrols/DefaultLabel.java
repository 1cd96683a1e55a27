/*
 * A label base for device controls that starts following its virtual device at construction.
 * Subclasses supply the linking and the status display through DeviceControl.
 */
package pro.alvetro.components.presentation.util.devicecontrols;

import javafx.scene.control.Label;
import pro.alvetro.domain.FX.modelFX.VirtualDeviceFX;

/**
 * Base label of device GUIs bound to status properties of one virtual device.
 */
public abstract class DefaultLabel extends Label implements DeviceControl {

    /**
     * Links the properties and shows them, then again on the FX thread on every status change.
     */
    protected DefaultLabel(VirtualDeviceFX virtualDeviceFX) {
        // This runs inside the superclass constructor, so fields of a subclass are not yet
        // initialised when linkToProperties and updateStatus first run.
        follow(virtualDeviceFX);
    }
}
