/*
 * Switches one virtual device to virtual mode and then rebinds the actions and feedback tied to
 * its project identifier. A null device only logs a warning, and the task still succeeds. An
 * exception from any step fails the task and skips the steps after it.
 */
package pro.alvetro.core.task;

import javafx.concurrent.Task;

import org.apache.logging.log4j.LogManager;

import pro.alvetro.components.actions.ActionManager;
import pro.alvetro.components.feedback.core.FeedBackManagersRepo;
import pro.alvetro.components.presentation.util.project.PullPushService;
import pro.alvetro.domain.FX.modelFX.VirtualDeviceFX;

public class MakeItVirtualTask extends Task<Void> {

    private final VirtualDeviceFX virtualDeviceFX;

    /*package*/ MakeItVirtualTask(VirtualDeviceFX virtualDeviceFX) {
        this.virtualDeviceFX = virtualDeviceFX;
    }

    @Override
    protected Void call() throws Exception {
        if (virtualDeviceFX == null) {
            LogManager.getLogger().warn("VirtualDevice is null");
            return null;
        }

        PullPushService.makeVirtual(virtualDeviceFX);
        // The rebinding comes after makeVirtual, so both managers work with the device after the
        // switch.
        ActionManager.getInstance().rebindDeviceActions(virtualDeviceFX.getProjectIdentifier());
        FeedBackManagersRepo.getInstance().rebindDevice(virtualDeviceFX.getProjectIdentifier());
        return null;
    }

}
