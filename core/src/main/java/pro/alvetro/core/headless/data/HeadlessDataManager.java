/*
 * Bootstraps headless configuration from two YAML files in the work directory: one for replicator
 * settings and one for the devices to create. A file that is present is read. A missing file is
 * replaced by a newly written placeholder and nothing is applied, and a file still equal to that
 * placeholder is also ignored. Replicator settings are validated and stored in preferences. Each
 * device entry becomes a controller whose properties are filled in before it is added to the
 * project on the FX thread. The constructor makes sure the directory exists, and the two public
 * manage methods run independently of each other.
 */
package pro.alvetro.core.headless.data;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SequenceWriter;
import com.fasterxml.jackson.dataformat.yaml.YAMLFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.apache.http.conn.util.InetAddressUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import pro.alvetro.api.device.DeviceControllerExtension;
import pro.alvetro.components.controller.ControllerFactory;
import pro.alvetro.components.preferences.AlvetroPreferencesFacade;
import pro.alvetro.core.util.PlugInManager;
import pro.alvetro.domain.FX.modelFX.DeviceFX;
import pro.alvetro.domain.FX.modelFX.ProjectFX;
import pro.alvetro.domain.FX.modelFX.PropertyFX;
import pro.alvetro.domain.FX.modelFX.VirtualDeviceFX;
import pro.alvetro.domain.utils.FoldersUtils;
import pro.alvetro.domain.utils.ThreadHelper;

public class HeadlessDataManager {
    private final Logger LOGGER = LogManager.getLogger(this.getClass());
    /**
     * One YAML-backed mapper is shared by all instances for reading and writing both files.
     */
    private static final ObjectMapper mapper = new ObjectMapper(new YAMLFactory());

    public static final String DEVICE_PLACEHOLDER = "Device Type";
    public static final String IP_PLACEHOLDER = "xxx.xxx.xxx.xxx";

    /**
     * Resolved once, at class initialisation, so later changes to the active work directory are
     * not seen.
     */
    public static final String PROGRAM_DATA = FoldersUtils.getAlvetroActiveWorkDirectory();
    public static final String CONFIG_PATH = PROGRAM_DATA;

    public static final String REPLICATOR_FILENAME = "sync.yaml";
    /**
     * Plain concatenation: the work directory string must end with a separator for these paths to
     * land inside it.
     */
    public static final String REPLICATOR_PATH = CONFIG_PATH+REPLICATOR_FILENAME;
    public static final String DEVICE_FILENAME = "devices.yaml";
    public static final String DEVICES_PATH = CONFIG_PATH+DEVICE_FILENAME;

    private final AlvetroPreferencesFacade preferencesFacade;

    public HeadlessDataManager() {
        preferencesFacade = AlvetroPreferencesFacade.getInstance();
        checkDirectories();
    }

    private void checkDirectories() {
        File headlessPath = new File(CONFIG_PATH);

        if (!headlessPath.exists()) {
            // A failure to create the directory is only logged. Later file operations in it then
            // fail and are logged in turn.
            if (!headlessPath.mkdirs()) {
                LOGGER.error(this + "Couldn't create " + CONFIG_PATH + " directory.");
            } else {
                LOGGER.debug(this + CONFIG_PATH + " directory successfully created.");
            }
        } else {
            LOGGER.debug(this + CONFIG_PATH + " directory checked.");
        }
    }

    private SyncData readReplicatorFile() {
        try {
            // Any read or parse error, including malformed YAML, is logged and turned into null,
            // which the caller treats like a missing configuration.
            InputStream inputStream = new FileInputStream(REPLICATOR_PATH);
            return mapper.readValue(inputStream, SyncData.class);
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            return null;
        }
    }

    private SyncData checkReplicatorDataFile() {
        // The placeholder uses the IP placeholder and port 5050, both for the interface and for
        // its single peer. It is written to a new file and compared against an existing one.
        ArrayList<Host> addresses = new ArrayList<>(Arrays.asList(new Host(IP_PLACEHOLDER,5050)));
        SyncData placeholderSyncData = new SyncData(IP_PLACEHOLDER,5050,addresses);

        File replicatorDataFile = new File(REPLICATOR_PATH);
        if (replicatorDataFile.exists()) {
            LOGGER.debug(this+REPLICATOR_PATH+" file already existing.");
            SyncData syncData = readReplicatorFile();
            if (syncData == null) {
                return null;
            }

            // A file left exactly as it was generated counts as unconfigured, so no settings are
            // applied.
            if (Objects.equals(syncData, placeholderSyncData)) {
                LOGGER.debug(this+REPLICATOR_PATH+" is a placeholder.");
                return null;
            }

            return syncData;
        } else {
            try {
                // Only a newly created file gets the placeholder. Every path through this branch
                // returns null, so a first run applies nothing.
                if (replicatorDataFile.createNewFile()) {
                    FileOutputStream fos = new FileOutputStream(REPLICATOR_PATH);
                    SequenceWriter sw = mapper.writerWithDefaultPrettyPrinter().writeValues(fos);
                    sw.write(placeholderSyncData);
                    sw.close();

                    LOGGER.debug(this+REPLICATOR_PATH+" successfully created.");
                } else {
                    LOGGER.error(this + "Failed creating " + REPLICATOR_PATH + " file.");
                }
            } catch (Exception e) {
                 LOGGER.error(e.getMessage(),e);
            }

            return null;
        }
    }

    private void writeToPreferences(SyncData syncData) {
        if(syncData == null) {
            return;
        }

        NetworkInterface netInt = null;

        String interfaceIp = syncData.getIp();
        // The checks below run in order, and each failure logs and returns, leaving preferences
        // unchanged: an empty IP, a string that is not IPv4, no local interface owning that
        // address, and finally a port outside 0 to 65535.
        if (Objects.equals(interfaceIp,"")) {
            LOGGER.error(this+"Network interface parameter is void.");
            return;
        }

        if (!InetAddressUtils.isIPv4Address(interfaceIp)) {
            LOGGER.error(this+"'"+interfaceIp+"' is not a valid IPv4 address.");
            return;
        }

        try {
            // Scans every IPv4 address on every interface. If the same address appears on more
            // than one interface, the last one found wins. A SocketException is logged and leaves
            // netInt null.
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                Enumeration<InetAddress> inetAddresses = networkInterface.getInetAddresses();
                for (InetAddress inetAddress : Collections.list(inetAddresses)) {
                    if (inetAddress instanceof Inet4Address) {
                        if (Objects.equals(inetAddress.getHostAddress(),interfaceIp)) {
                            netInt=networkInterface;
                        }
                    }
                }
            }
        } catch (SocketException e) {
            LOGGER.error(e.getMessage(), e);
        }

        if (netInt == null) {
            LOGGER.error(this+ "Invalid network interface.");
            return;
        }

        int port = syncData.getPort();
        // Port 0 is accepted. Example: 5050 passes, 70000 is rejected.
        if (port < 0 || port > 65535) {
            LOGGER.error(this+ "Port number must be set between 0 and 65535! ("+ port +")");
            return;
        }

        List<Host> addresses = syncData.getAddresses();
        if (addresses == null) {
            addresses = new ArrayList<>();
        }

        actualWriteToPreferences(netInt, port, (ArrayList<Host>) addresses);
    }

    private void actualWriteToPreferences(NetworkInterface netInt, int port, ArrayList<Host> addresses) {
        ArrayList<String> strings = new ArrayList<>();
        // Each peer is stored as ip:port text; for example, a host h with port 5050 becomes
        // h:5050.
        for(Host address : addresses) {
            strings.add(address.getIp()+":"+address.getPort());
        }

        preferencesFacade.setReplicatorInterface(netInt);
        preferencesFacade.setReplicatorPort(port);
        preferencesFacade.setReplicatorAddresses(strings);
    }

    public void manageReplicatorData() {
        final SyncData syncData = checkReplicatorDataFile();
        if(syncData == null) {
            return;
        }
        writeToPreferences(syncData);
    }

    private DevicesInProject readDevicesData() {
        try {
            InputStream inputStream = new FileInputStream(DEVICES_PATH);
            return mapper.readValue(inputStream, DevicesInProject.class);
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            return null;
        }
    }

    private DevicesInProject getDevicesFromFile() {
        DevicesInProject placeholderDevicesInProject = new DevicesInProject(new ArrayList<>());
        // The placeholder holds one entry: the device-type placeholder, project id 0 and the IP
        // placeholder. A file still holding only this entry is ignored.
        placeholderDevicesInProject.getDevices().add(new DeviceInProject(DEVICE_PLACEHOLDER,0,IP_PLACEHOLDER));

        File devicesDataFile = new File(DEVICES_PATH);
        if (devicesDataFile.exists()) {
            LOGGER.debug(this+DEVICES_PATH+" file already existing.");
            DevicesInProject devicesInProject = readDevicesData();
            if (devicesInProject == null) {
                return null;
            }

            if (Objects.equals(devicesInProject, placeholderDevicesInProject)) {
                LOGGER.debug(this+DEVICES_PATH+" is a placeholder.");
                return null;
            }

            return devicesInProject;
        } else {
            try {
                if (devicesDataFile.createNewFile()) {
                    FileOutputStream fos = new FileOutputStream(DEVICES_PATH);
                    SequenceWriter sw = mapper.writerWithDefaultPrettyPrinter().writeValues(fos);
                    sw.write(placeholderDevicesInProject);
                    sw.close();

                    LOGGER.debug(this+DEVICES_PATH+" successfully created.");
                } else {
                    LOGGER.error(this + "Failed creating " + DEVICES_PATH + " file.");
                }
            } catch (Exception e) {
                LOGGER.error(e.getMessage(),e);
            }

            return null;
        }
    }

    private void handleDevices(DevicesInProject devicesInProjectData) {
        List<DeviceInProject> devices = devicesInProjectData.getDevices();
        // A null or empty list means there is nothing to create.
        if (devices == null || devices.size() == 0) {
            return;
        }

        LogManager.getLogger().info("Devices in project file: "+devicesInProjectData.getDevices().size());

        for (DeviceInProject device : devicesInProjectData.getDevices()) {
            LogManager.getLogger().info("New device "+device);

            String deviceType = device.getDeviceType();

            // An entry whose type has no matching controller extension is logged and skipped; the
            // remaining entries are still processed.
            DeviceControllerExtension deviceControllerExtension = PlugInManager.getInstance().getDeviceControllerExtension(deviceType);
            if(deviceControllerExtension == null) {
                LogManager.getLogger().error("Device type not found! ["+deviceType+"]");
                continue;
            }

            final String ip = device.getIp();
            final int projectId = device.getProjectId();

            LogManager.getLogger().debug("Create controller..");
            // The new device is looked up by the returned identifier to reach its virtual device.
            // Its properties are filled from the entry before the controller is created with the
            // IP.
            long deviceIdentifier = ControllerFactory.createControllableDevice(deviceType);
            DeviceFX deviceFX = DeviceFX.find(deviceIdentifier);
            VirtualDeviceFX virtualDeviceFX= deviceFX.getVirtualDeviceFX();

            Map<String, Object> properties = device.getProperties();
            // The entry's property map must not be null. Keys with no matching property on the
            // virtual device are skipped without a log.
            for(Map.Entry<String, Object> entry : properties.entrySet()) {
                String key = entry.getKey();
                Object value = entry.getValue();

                PropertyFX property = virtualDeviceFX.getProperty(key);
                if(property == null) {
                    continue;
                }
                property.setValue(value);
            }

            ControllerFactory.create(deviceIdentifier,ip);
            // Setting the project identifier, pulling device data and adding the device to the
            // project are handed to the JavaFX thread through ThreadHelper. projectId is held in a
            // final local so the lambda can capture it.
            ThreadHelper.moveToFXThread(() -> {
                LogManager.getLogger().debug("Retrieve Device data structure..");
                virtualDeviceFX.setProjectIdentifier((long) projectId);
                virtualDeviceFX.forcePull();

                LogManager.getLogger().debug("Add device to project..");
                ProjectFX.getInstance().addDevice(virtualDeviceFX);
            });
            LogManager.getLogger().debug("DONE!");
        }
    }

    public void manageDevicesData() {
        // Does nothing when the file is missing, unreadable or still the placeholder.
        final DevicesInProject devicesInProject = getDevicesFromFile();
        if(devicesInProject == null) {
            return;
        }
        handleDevices(devicesInProject);
    }
}
