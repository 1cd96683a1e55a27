/*
 * Loads a YAML project file into the running application. Each entry becomes a controllable device
 * with its properties preset and a controller for its ip. It is then added to the project by the
 * ITask addToProject task, run on the calling thread. A counter raised through notifyDeviceAdded
 * lets the load report how many entries actually reached the project. On success the file is
 * stored as the last project path in the preferences.
 */
package pro.alvetro.components.project;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.dataformat.yaml.YAMLFactory;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import pro.alvetro.components.controller.ControllerFactory;
import pro.alvetro.components.preferences.AlvetroPreferencesFacade;
import pro.alvetro.components.presentation.util.manager.TaskManager;
import pro.alvetro.domain.FX.modelFX.DeviceFX;
import pro.alvetro.domain.FX.modelFX.PropertyFX;
import pro.alvetro.domain.FX.modelFX.VirtualDeviceFX;

/**
 * Opens project files: a YAML list of devices, each with its type, project id, order, ip and
 * properties.
 */
public class ProjectFileUtils {

    private static final Logger LOGGER = LogManager.getLogger();
    private static final ProjectFileUtils instance = new ProjectFileUtils();

    public static ProjectFileUtils getInstance() {
        return instance;
    }

    /**
     * One device of a project file.
     */
    public record ProjectDevice(String type, long projectId, int order, String ip, Map<String, Object> properties) {
    }

    /**
     * Jackson maps each YAML list item onto the ProjectDevice record by component name.
     */
    private final ObjectMapper mapper = new ObjectMapper(new YAMLFactory());
    /**
     * Shared across loads and atomic, so increments from any thread are counted.
     */
    private final AtomicInteger devicesAdded = new AtomicInteger();

    private ProjectFileUtils() {
    }

    /**
     * Creates each device of the file with its properties and its controller for its ip, then adds
     * it to the project with its project id and order. Unless offline, each device is pulled from
     * its controller as it is added; offline it keeps the values of the file. Failures are logged.
     */
    public void openProjectFile(File file, boolean offline) {
        // The count before the load is kept so the log reports only this file's additions; for
        // example, a counter at 5 before and 8 after gives 3.
        int addedBefore = devicesAdded.get();
        try {
            List<ProjectDevice> devices = mapper.readValue(file, new TypeReference<List<ProjectDevice>>() {});
            for (ProjectDevice device : devices) {
                // The device is created from its type alone; DeviceFX.find then gives its virtual
                // device, whose properties are set below.
                long deviceIdentifier = ControllerFactory.createControllableDevice(device.type());
                VirtualDeviceFX virtualDeviceFX = DeviceFX.find(deviceIdentifier).getVirtualDeviceFX();
                if (device.properties() != null) {
                    // Set before the device is shown; keys with no matching property are ignored.
                    device.properties().forEach((name, value) -> {
                        PropertyFX property = virtualDeviceFX.getProperty(name);
                        if (property != null) {
                            property.setValue(value);
                        }
                    });
                }
                ControllerFactory.create(deviceIdentifier, device.ip());
                // run() executes the task on this thread, so devices are added one at a time in
                // file order; !offline becomes the online flag.
                TaskManager.getInstance().getiTask().addToProject(virtualDeviceFX, !offline, device.projectId(), device.order()).run();
            }
            // Reached only when every entry went through without an exception. A failure part-way
            // through leaves the earlier devices in place and the saved path unchanged.
            AlvetroPreferencesFacade.getInstance().setLastProjectPath(file.getAbsolutePath());
            LOGGER.info("Project " + file + " opened, " + (devicesAdded.get() - addedBefore) + " of " + devices.size() + " devices added");
        } catch (Exception e) {
            LOGGER.error("Opening project " + file + " failed: " + e.getMessage(), e);
        }
    }

    /**
     * Counts the devices added to the project; openProjectFile reports how many of its devices
     * were added.
     */
    public void notifyDeviceAdded() {
        devicesAdded.incrementAndGet();
    }
}
