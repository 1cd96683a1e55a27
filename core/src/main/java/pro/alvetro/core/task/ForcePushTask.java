/*
 * Pushes the physical device linked to a virtual device. On the FX thread it finds that device,
 * asks the message manager to push, and then calls forcePush. An identifier of -1 means no linked
 * device, and the task then succeeds without doing anything.
 */
package pro.alvetro.core.task;

import javafx.concurrent.Task;

import pro.alvetro.domain.FX.modelFX.DeviceFX;
import pro.alvetro.domain.FX.modelFX.VirtualDeviceFX;
import pro.alvetro.domain.data.message.AlvetroMessageListener;
import pro.alvetro.domain.utils.ThreadHelper;

public class ForcePushTask extends Task<Void> {

    private final VirtualDeviceFX virtualDeviceFX;

    /*package*/ ForcePushTask(VirtualDeviceFX virtualDeviceFX) {
        this.virtualDeviceFX = virtualDeviceFX;
    }

    @Override
    protected Void call() {
        Long deviceIdentifier = virtualDeviceFX.getDeviceIdentifier();
        if (deviceIdentifier != -1L) {
            ThreadHelper.moveToFXThread(() -> {
                DeviceFX deviceFX = DeviceFX.find(deviceIdentifier);
                // The identifier sent is read from the found device's own virtual device, not from
                // this task's field.
                AlvetroMessageListener.getiAlveTroMessageManager().pushDevice(deviceFX.getVirtualDeviceFX().getIdentifier());
                deviceFX.forcePush();
            });
            return null;
        } else {
            return null;
        }
    }
}
