/*
 * Moves the cUniqueID value from an old virtual device to a new one and then sends a
 * pull-to-serial message. call() copies the value to the new device and sets the old one to a
 * dash. It then force-pushes the new device, waits 200 ms and sends the message with that value
 * and the new device's identifier. Failures are only logged.
 */
package pro.alvetro.core.task;

import javafx.concurrent.Task;
import javafx.concurrent.Worker;

import org.apache.logging.log4j.LogManager;

import pro.alvetro.components.util.AlveTroMessageManager;
import pro.alvetro.domain.FX.modelFX.PropertyFX;
import pro.alvetro.domain.FX.modelFX.VirtualDeviceFX;

@Deprecated
public class PullVirtualDeviceToSerialTask extends Task<Void> {

    private final VirtualDeviceFX oldVirtualDevice;
    private final VirtualDeviceFX newVirtualDevice;

    public PullVirtualDeviceToSerialTask(VirtualDeviceFX oldVirtualDevice, VirtualDeviceFX newVirtualDevice) {
        this.oldVirtualDevice = oldVirtualDevice;
        this.newVirtualDevice = newVirtualDevice;
        // devo trasferire l'identificativo univoco del vecchio device sisul
        // nuovo dispositivo, ossia al di fuori del device JavaFX !!

        stateProperty().addListener((observable, oldValue, newValue) -> {
            if (newValue == Worker.State.FAILED) {
                Throwable exception = this.getException();
                LogManager.getLogger().error(exception.getMessage(), exception);
            }
        });
    }

    @Override
    protected Void call() {
        
        PropertyFX uuidProperty = oldVirtualDevice.getProperty("cUniqueID");
        // The cast throws ClassCastException if the value is not a String, which fails the task
        // before anything is changed.
        String uuid = (String) uuidProperty.getValue();
        newVirtualDevice.getProperty("cUniqueID").setValue(uuid);
        // The old device keeps a dash in place of the value, so the value is no longer held by
        // both devices.
        uuidProperty.setValue("-");
        
        // push to device
        newVirtualDevice.forcePush();
        
        try {
            // Pause between the push and the message. An interrupt only shortens the pause, and
            // the message is still sent.
            Thread.sleep(200);
        } catch (InterruptedException ignored) {}
        
        AlveTroMessageManager.getInstance().sendPullVirtualDeviceToSerialMsg(uuid, newVirtualDevice.getIdentifier());
        
        return null;
    }
}
