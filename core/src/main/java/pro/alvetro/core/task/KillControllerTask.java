/*
 * Kills one controller and clears the FX model of its virtual device, posting started and
 * succeeded events on the event bus. The virtual device id is read before kill(), and the lookup
 * and removeAllFX then run on the FX thread. If anything in call() throws, the succeeded event is
 * skipped and the constructor's listener logs the error and posts KillControllerFailed.
 */
package pro.alvetro.core.task;

import javafx.concurrent.Task;

import org.apache.logging.log4j.LogManager;

import pro.alvetro.api.device.Controller;
import pro.alvetro.components.eventbus.AlvetroEventBus;
import pro.alvetro.components.eventbus.event.info.controller.KillControllerFailed;
import pro.alvetro.components.eventbus.event.info.controller.KillControllerStarted;
import pro.alvetro.components.eventbus.event.info.controller.KillControllerSucceeded;
import pro.alvetro.domain.FX.modelFX.VirtualDeviceFX;
import pro.alvetro.domain.utils.ThreadHelper;

public class KillControllerTask extends Task<Void> {

    private final Controller controller;

    /*package*/ KillControllerTask(Controller controller) {
        this.controller = controller;
        // Runs only when call() has thrown. This is the only place that reports failure.
        exceptionProperty().addListener((observable, oldValue, newValue) -> {
            if (newValue != null) {
                LogManager.getLogger().error(newValue.getMessage(), newValue);
                AlvetroEventBus.getInstance().post(new KillControllerFailed());
            }
        });
    }

    @Override
    protected Void call() throws Exception {
        LogManager.getLogger().debug("Starting KillControllerTask...");
        AlvetroEventBus.getInstance().post(new KillControllerStarted());
        // Taken before kill() and captured by the FX block, which finds the virtual device by this
        // id.
        long virtualDeviceId = controller.getVirtualDeviceId();
        controller.kill();
        ThreadHelper.moveToFXThread(() -> {
            VirtualDeviceFX virtualDeviceFX = VirtualDeviceFX.find(virtualDeviceId);
            virtualDeviceFX.removeAllFX();
        });
        LogManager.getLogger().debug("KillControllerTask ended successfully.");
        AlvetroEventBus.getInstance().post(new KillControllerSucceeded());
        return null;
    }
}
