/*
 * Adds one virtual device to the single project, giving it a project order and a project
 * identifier, and can pull its state afterwards. call() first checks for the device and inserts it
 * inside an FX-thread block, and returns early if the device was already present. Otherwise it
 * registers the project identifier with the id service, writes it back on the FX thread and, when
 * online, runs a pull task on its own executor and waits for it. Any exception thrown from call()
 * reaches the listener set up in the constructor.
 */
package pro.alvetro.core.task;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;

import javafx.collections.ObservableList;
import javafx.concurrent.Task;

import org.apache.logging.log4j.LogManager;

import pro.alvetro.api.device.DeviceExtension;
import pro.alvetro.components.eventbus.AlvetroEventBus;
import pro.alvetro.components.eventbus.event.internal.project.AddToProjectFailed;
import pro.alvetro.components.eventbus.event.internal.project.AddToProjectStarted;
import pro.alvetro.components.presentation.util.manager.TaskManager;
import pro.alvetro.components.project.ProjectFileUtils;
import pro.alvetro.core.util.PlugInManager;
import pro.alvetro.domain.FX.modelFX.ProjectFX;
import pro.alvetro.domain.FX.modelFX.VirtualDeviceFX;
import pro.alvetro.domain.data.idservice.ProjectDeviceIdService;
import pro.alvetro.domain.utils.Executor;
import pro.alvetro.domain.utils.ThreadHelper;

public class AddToProjectTask extends Task<Void> {

    private final VirtualDeviceFX virtualDeviceFX;
    private final boolean online;
    /**
     * Null means assign a fresh identifier from the id service. The four-argument constructor
     * supplies a value to be forced instead.
     */
    private Long projectId = null;
    /**
     * Null means take the project's next ordering number, which is then also stored here.
     */
    private Integer projectOrder = null;

    /*package*/ AddToProjectTask(VirtualDeviceFX virtualDeviceFX, boolean online) {
        this.virtualDeviceFX = virtualDeviceFX;
        this.online = online;
        // Fires once call() has thrown. It logs the error, posts AddToProjectFailed and runs a
        // CloseProjectTask in a new thread named exception-close-project, so callers need not
        // handle the failure.
        exceptionProperty().addListener((observable, oldValue, newValue) -> {
            if (newValue != null) {
                LogManager.getLogger().error(newValue.getMessage(), newValue); // stampo a video l'eccezione
                AlvetroEventBus.getInstance().post(new AddToProjectFailed(virtualDeviceFX));
                CloseProjectTask runnable = new CloseProjectTask();
                Executor.runInNewThread(runnable, "exception-close-project");
            }
        });
    }

    /*package*/ AddToProjectTask(VirtualDeviceFX virtualDeviceFX, boolean online, Long projectId, Integer projectOrder) {
        this(virtualDeviceFX, online);
        this.projectId = projectId;
        this.projectOrder = projectOrder;
    }

    @Override
    public Void call() {
        AlvetroEventBus.getInstance().post(new AddToProjectStarted(virtualDeviceFX));
        // Set inside the FX block and read after it, so the early return depends on that block
        // having run by then.
        AtomicBoolean contains = new AtomicBoolean(false);
        ThreadHelper.moveToFXThread(() -> {
            ProjectFX projectFX = ProjectFX.getInstance();
            ObservableList<VirtualDeviceFX> virtualDevices = projectFX.getVirtualDevices();
            contains.set(virtualDevices.contains(virtualDeviceFX));
            if (!contains.get()) {
                String deviceType = virtualDeviceFX.getDeviceType();
                DeviceExtension deviceExtension = PlugInManager.getInstance().getDeviceExtension(deviceType);
                Long identifier = virtualDeviceFX.getIdentifier();
                // The device extension is looked up by the device type string, and its standard
                // configuration is changed before the device gets an order or joins the project.
                deviceExtension.changeStandardConfiguration(identifier);
                // A preset order is kept as given. Otherwise the project's next ordering number is
                // both stored in the field and set on the device.
                if (projectOrder == null) {
                    projectOrder = projectFX.getNextVirtualDeviceOrderingNumber();
                    virtualDeviceFX.setProjectOrder(projectOrder);
                } else {
                    virtualDeviceFX.setProjectOrder(projectOrder);
                }
                projectFX.addDevice(virtualDeviceFX);
            }
        });

        // A device already in the project gets no new identifier, no pull and no added-device
        // notification.
        if (contains.get()) {
            LogManager.getLogger().warn("Device " + virtualDeviceFX.getName() + " " + virtualDeviceFX.getDeviceType() + " is already in the project");
            return null;
        }

        long identifier = virtualDeviceFX.getIdentifier();
        LogManager.getLogger().debug("Create Rack Task virtual device id: " + identifier);

        // UPDATE PROJECT IDENTIFIER SERVICE
        if (projectId == null) {
            // newId returns a fresh project identifier for this device. The else branch instead
            // forces the preset identifier onto the device's id.
            projectId = ProjectDeviceIdService.getInstance().newId(identifier);
        } else {
            ProjectDeviceIdService.getInstance().forceIdNetProject(identifier, projectId);
        }

        ThreadHelper.moveToFXThread(() -> virtualDeviceFX.setProjectIdentifier(projectId));
        // Online devices have their state pulled. The pull task comes from the task manager and
        // runs on a single-thread executor created just for it.
        if (online) {
            Task<?> task = TaskManager.getInstance().getiTask().forcePullTask(virtualDeviceFX);
            ExecutorService executorService = Executor.newSingleThreadExecutor();
            Future<?> submit = executorService.submit(task);
            try {
                // Blocks until the pull finishes. An interruption or a pull failure is only logged
                // at info level, so this task still succeeds and the notification below still
                // runs.
                submit.get();
            } catch (InterruptedException | ExecutionException e) {
                LogManager.getLogger().info(e.getMessage(), e);
            }
            // The executor is shut down after each use, so no thread outlives this call.
            Executor.shutdownAndAwaitTermination(executorService);
        }
        ProjectFileUtils.getInstance().notifyDeviceAdded();
        return null;
    }
}
