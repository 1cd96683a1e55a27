/*
 * Contract for controls that display a virtual device's status. Implementers link to properties
 * and redraw in updateStatus, and follow wires the two to the device's status properties.
 */
package pro.alvetro.components.presentation.util.devicecontrols;

import javafx.application.Platform;
import pro.alvetro.domain.FX.modelFX.VirtualDeviceFX;

/**
 * A control of a device GUI that shows status properties of one virtual device.
 */
public interface DeviceControl {

    void linkToProperties(VirtualDeviceFX virtualDeviceFX);

    void updateStatus();

    /**
     * Links the properties and shows them, then again on the FX thread on every status change.
     */
    default void follow(VirtualDeviceFX virtualDeviceFX) {
        linkToProperties(virtualDeviceFX);
        updateStatus();
        virtualDeviceFX.getStatusPropertyMap().values().forEach(property ->
                property.valueProperty().addListener((observable, oldValue, newValue) -> Platform.runLater(this::updateStatus)));
    }
}
