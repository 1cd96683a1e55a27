package pro.alvetro.components.presentation.util.devicecontrols;

import javafx.application.Platform;
import javafx.scene.control.Label;

import pro.alvetro.domain.FX.modelFX.VirtualDeviceFX;

/**
 * Base label of device GUIs bound to status properties of one virtual device.
 */
public abstract class DefaultLabel extends Label {

    /**
     * Links the properties and shows them, then again on the FX thread on every status change.
     */
    protected DefaultLabel(VirtualDeviceFX virtualDeviceFX) {
        linkToProperties(virtualDeviceFX);
        updateStatus();
        virtualDeviceFX.getStatusPropertyMap().values().forEach(property ->
                property.valueProperty().addListener((observable, oldValue, newValue) -> Platform.runLater(this::updateStatus)));
    }

    public abstract void linkToProperties(VirtualDeviceFX virtualDeviceFX);

    public abstract void updateStatus();
}
