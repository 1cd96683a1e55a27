package pro.alvetro.core.task;

import java.util.Objects;

import javafx.concurrent.Task;

import org.apache.logging.log4j.LogManager;

import pro.alvetro.api.device.Controller;
import pro.alvetro.components.controller.ControllerService;
import pro.alvetro.components.ethernet.EthernetDiscoveryHelper;
import pro.alvetro.components.presentation.util.project.PullPushService;
import pro.alvetro.domain.FX.modelFX.ProjectFX;
import pro.alvetro.domain.FX.modelFX.PropertyFX;
import pro.alvetro.domain.FX.modelFX.VirtualDeviceFX;
import pro.alvetro.domain.data.VirtualDevice;
import pro.alvetro.domain.utils.ThreadHelper;

/**
 * Rebuilds a device in place. It saves a status property value, makes the device virtual, kills
 * its controller, then looks up the device by project identifier, restores the value on it and
 * pulls it.
 */
public class RebuildDeviceTask extends Task<Void> {

    private final VirtualDeviceFX virtualDeviceFX;

    public RebuildDeviceTask(VirtualDeviceFX virtualDeviceFX) {
        this.virtualDeviceFX = virtualDeviceFX;
    }

    @Override
    protected Void call() throws Exception {
        // Kept because the target device is looked up again by project identifier after the
        // controller is gone.
        long projectIdentifier = virtualDeviceFX.getProjectIdentifier();
        String deviceType = virtualDeviceFX.getDeviceType();
        String identifyingPropertyName = PullPushService.getPropertyName(deviceType);

        // Types whose property is cUniqueID are not rebuilt. The task logs a warning and succeeds.
        if (Objects.equals(identifyingPropertyName, "cUniqueID")) {
            LogManager.getLogger().warn("Unsupported operation RebuildDeviceType with type [" + deviceType + "]");
            return null;
        }

        // Read before the device is made virtual and its controller killed. It is written back
        // onto the looked-up device afterwards.
        String identifyingValue = (String) virtualDeviceFX.getStatusProperty(identifyingPropertyName).getValue(String.class);

        // The subtasks run synchronously through run(). A failure to make the device virtual
        // fails this task; an exception inside the kill subtask is kept there.
        if (!Objects.equals(virtualDeviceFX.getState(), VirtualDevice.State.VIRTUAL)) {
            MakeItVirtualTask makeItVirtualTask = new MakeItVirtualTask(virtualDeviceFX);
            makeItVirtualTask.run();
            makeItVirtualTask.get();
        }

        // KILL CONTROLLER TASK
        long identifier = virtualDeviceFX.getIdentifier();
        Controller controller = ControllerService.getController(identifier);
        if (controller != null) {
            KillControllerTask killControllerTask = new KillControllerTask(controller);
            killControllerTask.run();
        }

        // TARGET DEVICE
        VirtualDeviceFX newVirtualDeviceFX = ProjectFX.getInstance().getVirtualDeviceFXFromProjectId(projectIdentifier);
        EthernetDiscoveryHelper ethernetDiscoveryHelper = EthernetDiscoveryHelper.getInstance();
        long newVirtualDeviceFXIdentifier = newVirtualDeviceFX.getIdentifier();
        // This identifier is ignored by discovery while the restored value is set and the device
        // is pulled. It is removed from the ignored set afterwards, also when either step fails.
        ethernetDiscoveryHelper.addIdentifierToIgnored(newVirtualDeviceFXIdentifier);
        try {
            ThreadHelper.moveToFXThread(() -> {
                PropertyFX statusProperty = newVirtualDeviceFX.getStatusProperty(identifyingPropertyName);
                statusProperty.setValue(identifyingValue);
            });

            PullPushService.pull(newVirtualDeviceFX);
        } finally {
            ethernetDiscoveryHelper.removeIdentifierToIgnored(newVirtualDeviceFXIdentifier);
        }
        return null;
    }
}
