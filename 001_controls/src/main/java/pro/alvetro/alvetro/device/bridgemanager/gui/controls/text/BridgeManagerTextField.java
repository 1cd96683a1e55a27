package pro.alvetro.alvetro.device.bridgemanager.gui.controls.text;

import javafx.application.Platform;
import javafx.scene.control.TextField;

import pro.alvetro.domain.FX.modelFX.VirtualDeviceFX;

/**
 * Base text field of the bridge-manager GUI bound to status properties of one virtual device.
 */
public abstract class BridgeManagerTextField extends TextField {

    /**
     * Links the properties and shows them, then again on the FX thread on every status change.
     */
    protected BridgeManagerTextField(VirtualDeviceFX virtualDeviceFX) {
        linkToProperties(virtualDeviceFX);
        updateStatus();
        virtualDeviceFX.getStatusPropertyMap().values().forEach(property ->
                property.valueProperty().addListener((observable, oldValue, newValue) -> Platform.runLater(this::updateStatus)));
    }

    public abstract void linkToProperties(VirtualDeviceFX virtualDeviceFX);

    public abstract void updateStatus();
}
