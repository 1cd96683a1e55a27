/*
 * Runs the headless service in-process against a temporary work directory that start() writes by
 * hand. sync.yaml holds a local address, a port and two peers; devices.yaml holds two known
 * devices and one of an unknown type; bridgemanager.yaml holds saved device data; and one
 * scheduled job is added. start waits until both logger reports reach Program.log, and the tests
 * then inspect the shared project, preferences, log and files. The Headless and Background
 * extensions append to events.txt in the active work directory, so init and stop order can be read
 * back. The stop test runs the service wrapper in a separate JVM and ends it by creating a stop
 * file.
 */
package pro.alvetro.tests;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.dataformat.yaml.YAMLFactory;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.pf4j.Extension;
import pro.alvetro.api.services.HeadlessService;
import pro.alvetro.api.services.Service;
import pro.alvetro.api.util.AutoSave;
import pro.alvetro.components.controller.ControllerService;
import pro.alvetro.components.preferences.AlvetroStorageHandler;
import pro.alvetro.core.headless.data.HeadlessDataManager;
import pro.alvetro.core.util.PlugInManager;
import pro.alvetro.domain.FX.modelFX.ProjectFX;
import pro.alvetro.domain.FX.modelFX.VirtualDeviceFX;
import pro.alvetro.domain.data.VirtualDevice;
import pro.alvetro.domain.utils.FoldersUtils;
import pro.alvetro.domain.utils.ScheduledJobFacade;
import pro.alvetro.domain.utils.ScheduledJobsFacade;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The headless service started as the service wrapper starts it, on work directories made by hand.
 */
class HeadlessServiceTest {

    /**
     * assertSyncApplied expects this to become an interface name, port 6060, and a list of
     * "ip:port" strings for the two peers.
     */
    private static final String SYNC = "ip: 127.0.0.1\nport: 6060\naddresses:\n- {ip: 127.0.0.2, port: 6061}\n- {ip: 127.0.0.3, port: 6062}\n";
    /**
     * The %d is the projectId and the %s is the label; every device uses the same address.
     */
    private static final String DEVICE = "- {deviceType: BridgeManager, projectId: %d, ip: 127.0.0.1, properties: {label: %s}}\n";
    private static Path dir;

    @BeforeAll
    static void start() throws Exception {
        dir = Files.createTempDirectory("alvetro");
        Files.writeString(dir.resolve("sync.yaml"), SYNC);
        // The middle entry's type does not exist; it must be skipped and logged, leaving the
        // devices with projectIds 1 and 2.
        Files.writeString(dir.resolve("devices.yaml"), "devices:\n" + DEVICE.formatted(1, "first")
                + "- {deviceType: Nope, projectId: 5, ip: 127.0.0.1}\n" + DEVICE.formatted(2, "second"));
        // One entry matches the devices' address and carries dhcp: true. The other matches no
        // device; the restore test expects autosave to keep it unchanged.
        Files.writeString(dir.resolve("bridgemanager.yaml"), "127.0.0.1: {dhcp: true}\n127.0.0.9: {label: kept}\n");
        // The job is added before start, so the Jobs Logger report lists it as row 1.
        ScheduledJobsFacade.getInstance().getObservableList().add(new ScheduledJobFacade("nightly", "Recall at 02:00"));
        Program.startHeadless(dir);
        // Tests begin only after both reports have been logged.
        await(() -> report("Devices Logger") != null && report("Jobs Logger") != null);
    }

    /**
     * Polling runs at most 600 times 100 ms, which is 60 s. The final assertTrue evaluates the
     * condition once more, so a timeout fails the test.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 600 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Each log message starts with a header line that names its source; this returns the first
     * such message, or null.
     */
    private static String report(String source) {
        String head = "LOG MESSAGE: '" + source + "'\n";
        return Program.log.stream().filter(m -> m.startsWith(head)).findFirst().orElse(null);
    }

    private static boolean logged(String end) {
        return Program.log.stream().anyMatch(m -> m.endsWith(end));
    }

    private static Map<?, ?> yaml(Path file) throws IOException {
        return new ObjectMapper(new YAMLFactory()).readValue(file.toFile(), Map.class);
    }

    private static Map<?, ?> preferences(Path directory) throws IOException {
        return yaml(directory.resolve("preferences.yaml"));
    }

    private static void assertSyncApplied(Map<?, ?> preferences) throws IOException {
        // The interface name is looked up from the loopback address rather than written out,
        // because it differs between systems.
        String loopback = NetworkInterface.getByInetAddress(InetAddress.getByName("127.0.0.1")).getName();
        assertEquals(loopback, preferences.get("replicatorInterface"));
        assertEquals(6060, preferences.get("replicatorPort"));
        assertEquals(List.of("127.0.0.2:6061", "127.0.0.3:6062"), preferences.get("replicatorAddresses"));
    }

    private static List<String> events(Path directory) throws IOException {
        return Files.readAllLines(directory.resolve("events.txt"));
    }

    @Test
    void firstStartWritesPlaceholdersThatAreSkippedUntilEdited() throws Exception {
        // With both input files deleted, the first pass is expected to write placeholders and the
        // second to read and skip them. The devices and preferences from start must survive this
        // unchanged.
        Files.delete(dir.resolve("sync.yaml"));
        Files.delete(dir.resolve("devices.yaml"));
        for (int start = 0; start < 2; start++) {
            HeadlessDataManager dataManager = new HeadlessDataManager();
            dataManager.manageReplicatorData();
            dataManager.manageDevicesData();
        }

        assertTrue(Files.readString(dir.resolve("sync.yaml")).contains(HeadlessDataManager.IP_PLACEHOLDER));
        assertTrue(Files.readString(dir.resolve("devices.yaml")).contains(HeadlessDataManager.DEVICE_PLACEHOLDER));
        assertTrue(logged("sync.yaml is a placeholder.") && logged("devices.yaml is a placeholder."));
        assertEquals(2, ProjectFX.getInstance().getVirtualDevices().size());
        AlvetroStorageHandler.getInstance().savePreferences();
        assertSyncApplied(preferences(dir));
    }

    @Test
    void syncYamlAppliesOnlyALocalIPv4InterfaceAndAValidPort() throws Exception {
        // The three cases are a host name that is not an IPv4 address, an address that is not on a
        // local interface, and a port above 65535. Each must log its message and leave the earlier
        // sync settings in place.
        String peers = "addresses:\n- {ip: 127.0.0.4, port: 7071}\n";
        String[][] cases = {{"localhost", "7070", "'localhost' is not a valid IPv4 address."},
                {"127.0.0.9", "7070", "Invalid network interface."},
                {"127.0.0.1", "70000", "Port number must be set between 0 and 65535! (70000)"}};
        for (String[] bad : cases) {
            Files.writeString(dir.resolve("sync.yaml"), "ip: " + bad[0] + "\nport: " + bad[1] + "\n" + peers);
            new HeadlessDataManager().manageReplicatorData();
            assertTrue(logged(bad[2]), bad[2]);
        }
        AlvetroStorageHandler.getInstance().savePreferences();
        assertSyncApplied(preferences(dir));
    }

    @Test
    void devicesYamlAddsPulledDevicesWithTheirControllersAndSkipsUnknownTypes() {
        List<VirtualDeviceFX> devices = ProjectFX.getInstance().getVirtualDevices();

        assertEquals(2, devices.size());
        for (int i = 0; i < 2; i++) {
            VirtualDeviceFX device = devices.get(i);
            assertEquals(i + 1, device.getProjectIdentifier());
            assertEquals(i == 0 ? "first" : "second", device.getProperty("label").getValue());
            assertEquals("127.0.0.1", device.getStatusProperty("ip").getValue());
            assertEquals(VirtualDevice.State.ONLINE, device.getState());
            assertTrue(ControllerService.getController(device.getIdentifier()) != null);
        }
        assertTrue(logged("Device type not found! [Nope]"));
    }

    @Test
    void restoreRunsBeforeTheServicesAndTheDevicesAndAutosaveWritesThemBack() throws Exception {
        // Program.log.indexOf matches whole messages; the restore result must appear before the
        // first service is initialized.
        int restored = Program.log.indexOf(".. result: 2");
        assertTrue(restored >= 0 && restored < Program.log.indexOf("Initializing service \"background\"..."));
        // Background, a plain Service, is expected to be initialized before the HeadlessService.
        assertEquals(List.of("service init", "headless init"), events(dir));
        for (VirtualDeviceFX device : ProjectFX.getInstance().getVirtualDevices()) {
            // Both devices share the address whose bridgemanager.yaml entry carries dhcp: true, so
            // both must have it restored.
            assertEquals(true, device.getStatusProperty("dhcp").getValue());
        }

        AutoSave autoSave = PlugInManager.getInstance().getExtensions(AutoSave.class).get(0);
        // autosave is expected to report 2, one for each device.
        assertEquals(2, autoSave.autosave(FoldersUtils.getAlvetroActiveWorkDirectory()));
        Map<?, ?> saved = yaml(dir.resolve("bridgemanager.yaml"));
        assertEquals(Map.of("label", "kept"), saved.get("127.0.0.9"));
        // The entry with no device must survive untouched. The devices' shared address ends up
        // with a single entry, labelled "second".
        assertEquals(Map.of("ip", "127.0.0.1", "mac", "02:00:7f:00:00:01", "dhcp", true, "label", "second"), saved.get("127.0.0.1"));
    }

    @Test
    void loggersReportProjectDevicesAndJobsWithTheShippedConfigurationCopiedToTheWorkDirectory() throws Exception {
        String devices = report("Devices Logger");
        // Only lines that start with "| " and a digit are data rows; there must be exactly two.
        assertEquals(2, devices.lines().filter(row -> row.matches("\\| \\d.*")).count());
        // (?s) lets .* span lines. The row must hold projectId 2, order 2, the type, the address
        // and ONLINE between padded pipes.
        assertTrue(devices.matches("(?s).*\\| 2 +\\| 2 +\\| BridgeManager +\\| 127\\.0\\.0\\.1 +\\| ONLINE +\\|.*"));
        assertTrue(report("Jobs Logger").matches("(?s).*\\| 1 +\\| nightly +\\| Recall at 02:00 +\\|.*"));

        // The log configuration on the classpath must have been copied into the work directory
        // byte for byte.
        try (InputStream shipped = getClass().getClassLoader().getResourceAsStream("log4j2.properties")) {
            assertEquals(new String(shipped.readAllBytes()), Files.readString(dir.resolve("log4j2.properties")));
        }
    }

    @Test
    void stopRunsTheCloseTaskSavesThePreferencesAndEndsTheProcessWithStatusZero() throws Exception {
        // A separate work directory is used. Its log4j2.properties is the copied one with the
        // timestamp pattern replaced by "OWN", so the output proves that the work directory's own
        // configuration is in effect.
        Path work = Files.createTempDirectory("alvetro");
        Files.writeString(work.resolve("sync.yaml"), SYNC);
        Files.writeString(work.resolve("devices.yaml"), "devices:\n" + DEVICE.formatted(1, "only"));
        Files.writeString(work.resolve("log4j2.properties"), Files.readString(dir.resolve("log4j2.properties"))
                .replace("%d{HH:mm:ss.SSS}", "OWN"));
        Path out = work.resolve("out.txt");
        // The child runs the java of this JVM's java.home, on the same classpath, with the service
        // wrapper as its main class.
        Process process = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-Dalvetro.workdir=" + work, "-cp", System.getProperty("java.class.path"), "servicewrapper.ServiceWrapper")
                .redirectErrorStream(true).redirectOutput(out.toFile()).start();
        try {
            // The stop file is created only after the devices report appears, so the stop hits a
            // fully started service.
            await(() -> Files.exists(out) && read(out).contains("LOG MESSAGE: 'Devices Logger'"));
            Files.createFile(work.resolve("stop"));
            assertTrue(process.waitFor(90, TimeUnit.SECONDS));
        } finally {
            // destroyForcibly in finally ensures the child never outlives the test, even after a
            // timeout.
            process.destroyForcibly();
        }

        assertEquals(0, process.exitValue());
        assertTrue(read(out).contains("OWN [JavaFX Application Thread] INFO  AlveTroHeadless - Starting alvetro.."));
        List<String> events = events(work);
        // Only events after "headless init" are checked. The controllers must already be gone when
        // Background.stop runs, and "stopped", written 500 ms later, shows that shutdown waited
        // for the returned Future.
        assertEquals(List.of("stop with 0 controllers", "stopped"), events.subList(events.indexOf("headless init") + 1, events.size()));
        // Devices must be saved at stop; the "only" label comes from this directory's
        // devices.yaml.
        assertEquals("only", ((Map<?, ?>) yaml(work.resolve("bridgemanager.yaml")).get("127.0.0.1")).get("label"));
        assertSyncApplied(preferences(work));
    }

    private static String read(Path file) {
        try {
            return Files.readString(file);
        } catch (IOException e) {
            return "";
        }
    }

    /**
     * Appends one line, creating the file on first use; an IOException is rethrown unchecked so
     * the caller fails.
     */
    private static Object record(String event) {
        try {
            Files.writeString(Path.of(FoldersUtils.getAlvetroActiveWorkDirectory(), "events.txt"), event + "\n",
                    StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return event;
    }

    @Extension
    public static class Headless implements HeadlessService {
        public String getName() {
            return "headless";
        }

        public void init() {
            record("headless init");
        }
    }

    @Extension
    public static class Background implements Service {
        public String getName() {
            return "background";
        }

        public void init() {
            record("service init");
        }

        public Future<Void> stop() {
            record("stop with " + ControllerService.getControllers().size() + " controllers");
            return CompletableFuture.runAsync(() -> {
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                record("stopped");
            });
        }
    }
}
