/*
 * Asks the physical device linked to a virtual device to pull its state, doing the lookup and
 * forcePull on the FX thread. Unlike the offline and push tasks, an identifier of -1 fails this
 * task with an exception.
 */
package pro.alvetro.core.task;

import javafx.concurrent.Task;

import pro.alvetro.domain.FX.modelFX.DeviceFX;
import pro.alvetro.domain.FX.modelFX.VirtualDeviceFX;
import pro.alvetro.domain.utils.ThreadHelper;

public class ForcePullTask extends Task<Void> {

    private final VirtualDeviceFX virtualDeviceFX;

    /*package*/ ForcePullTask(VirtualDeviceFX virtualDeviceFX) {
        this.virtualDeviceFX = virtualDeviceFX;
    }

    @Override
    protected Void call() throws Exception {
        Long deviceIdentifier = virtualDeviceFX.getDeviceIdentifier();
        if (deviceIdentifier != -1L) {

            ThreadHelper.moveToFXThread(() -> {
                DeviceFX deviceFX = DeviceFX.find(deviceIdentifier);
                deviceFX.forcePull();
            });

            return null;
        } else {
            // The exception becomes the task's exception, so a caller waiting through a future
            // sees it wrapped in an ExecutionException.
            throw new Exception("DeviceEvent Identifier is -1!");
        }
    }
}
