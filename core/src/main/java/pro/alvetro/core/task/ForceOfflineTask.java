/*
 * Marks the physical device linked to a virtual device as offline. A device identifier of -1
 * stands for no linked device, and then the task does nothing and succeeds. Otherwise the lookup
 * and forceOffline run on the FX thread.
 */
package pro.alvetro.core.task;

import javafx.concurrent.Task;

import pro.alvetro.domain.FX.modelFX.DeviceFX;
import pro.alvetro.domain.FX.modelFX.VirtualDeviceFX;
import pro.alvetro.domain.utils.ThreadHelper;

public class ForceOfflineTask extends Task<Void> {

    private final VirtualDeviceFX virtualDeviceFX;

    /*package*/ ForceOfflineTask(VirtualDeviceFX virtualDeviceFX) {
        this.virtualDeviceFX = virtualDeviceFX;
    }

    @Override
    protected Void call() {
        Long deviceIdentifier = virtualDeviceFX.getDeviceIdentifier();
        // The Long is unboxed for this comparison.
        if (deviceIdentifier != -1L) {
            ThreadHelper.moveToFXThread(() -> {
                DeviceFX deviceFX = DeviceFX.find(deviceIdentifier);
                deviceFX.forceOffline();
            });
        }
        return null;
    }
}
