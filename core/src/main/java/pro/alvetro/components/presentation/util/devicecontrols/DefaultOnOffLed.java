/*
 * An OnOffLed base for device controls. The LED is built first, then the subclass's setup runs,
 * then DeviceControl.follow links to the device's status and shows it.
 */
package pro.alvetro.components.presentation.util.devicecontrols;

import pro.alvetro.components.presentation.stagecomponent.led.interactive.OnOffLed;
import pro.alvetro.domain.FX.modelFX.VirtualDeviceFX;

/**
 * Base on/off LED of device GUIs bound to status properties of one virtual device.
 */
public abstract class DefaultOnOffLed extends OnOffLed implements DeviceControl {

    /**
     * Sets up, links the properties and shows them, then again on the FX thread on every status
     * change.
     */
    protected DefaultOnOffLed(VirtualDeviceFX virtualDeviceFX, double width, double height) {
        super(width, height);
        // setup runs before follow, so anything it prepares is ready when updateStatus first runs.
        setup(virtualDeviceFX);
        follow(virtualDeviceFX);
    }

    public abstract void setup(VirtualDeviceFX virtualDeviceFX);
}
