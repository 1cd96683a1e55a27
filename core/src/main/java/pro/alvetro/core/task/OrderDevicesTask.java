/*
 * Resets each project device's order to that device's project identifier. The device list is
 * copied on the calling thread, and the setters run on the FX thread over that copy.
 */
package pro.alvetro.core.task;

import java.util.ArrayList;

import javafx.concurrent.Task;

import pro.alvetro.domain.FX.modelFX.ProjectFX;
import pro.alvetro.domain.FX.modelFX.VirtualDeviceFX;
import pro.alvetro.domain.utils.ThreadHelper;

public class OrderDevicesTask extends Task<Void> {

    /*package*/ OrderDevicesTask() {
    }

    @Override
    protected Void call() throws Exception {
        ArrayList<VirtualDeviceFX> currentDevices = new ArrayList<>(ProjectFX.getInstance().getVirtualDevices());
        ThreadHelper.moveToFXThread(() -> {
            for (VirtualDeviceFX virtualDevice : currentDevices) {
                long projectIdentifier = virtualDevice.getProjectIdentifier();
                // The long is narrowed to int, so identifiers above Integer.MAX_VALUE wrap:
                // 2147483648 becomes -2147483648.
                virtualDevice.setProjectOrder((int) projectIdentifier);
            }
        });
        return null;
    }
}
