package pro.alvetro.tests;

import com.google.common.eventbus.Subscribe;
import javafx.concurrent.Task;
import javafx.concurrent.Worker.State;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import pro.alvetro.api.device.Controller;
import pro.alvetro.components.controller.ControllerService;
import pro.alvetro.components.eventbus.AlvetroEventBus;
import pro.alvetro.components.eventbus.event.info.controller.KillControllerFailed;
import pro.alvetro.components.eventbus.event.info.controller.KillControllerStarted;
import pro.alvetro.components.eventbus.event.info.controller.KillControllerSucceeded;
import pro.alvetro.components.eventbus.event.info.globalsnapshots.RecallGlobalSnapshotStarted;
import pro.alvetro.components.eventbus.event.info.globalsnapshots.RecallGlobalSnapshotSucceeded;
import pro.alvetro.components.eventbus.event.internal.project.AddToProjectFailed;
import pro.alvetro.components.eventbus.event.internal.project.AddToProjectStarted;
import pro.alvetro.components.eventbus.event.internal.project.RemoveFromProjectStarted;
import pro.alvetro.components.eventbus.event.internal.project.RemoveFromProjectSucceeded;
import pro.alvetro.components.ethernet.EthernetDiscoveryHelper;
import pro.alvetro.components.presentation.stagecomponent.globalsnapshot.GlobalSnapshotManager;
import pro.alvetro.components.presentation.util.AlvetroService;
import pro.alvetro.components.presentation.util.manager.ITask;
import pro.alvetro.components.presentation.util.manager.TaskManager;
import pro.alvetro.core.presentation.util.TimedRequest;
import pro.alvetro.core.task.PullVirtualDeviceToSerialTask;
import pro.alvetro.core.task.PushVirtualDeviceToSerialTask;
import pro.alvetro.core.task.Tasks;
import pro.alvetro.domain.FX.modelFX.DeviceFX;
import pro.alvetro.domain.FX.modelFX.GlobalSnapshotFX;
import pro.alvetro.domain.FX.modelFX.ProjectFX;
import pro.alvetro.domain.FX.modelFX.PropertyFX;
import pro.alvetro.domain.FX.modelFX.VirtualDeviceFX;
import pro.alvetro.domain.data.Property;
import pro.alvetro.domain.data.VirtualDevice;
import pro.alvetro.domain.stegocast.StegoCastRepository;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static javafx.concurrent.Worker.State.FAILED;
import static javafx.concurrent.Worker.State.SUCCEEDED;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The device tasks of core's Tasks, run on devices of the stand-in plug-in.
 */
class DeviceTasksTest {

    /**
     * A thread-safe list, because events may be added from whatever thread the bus posts on while
     * a test streams over the list.
     */
    private static final List<Object> events = new CopyOnWriteArrayList<>();
    /**
     * Read once for the whole run; closeProject clears this list after each test.
     */
    private static final List<VirtualDeviceFX> project = ProjectFX.getInstance().getVirtualDevices();
    private static ITask iTask;
    private static Tasks tasks;
    private static int lastAddress = 10;

    @BeforeAll
    static void start() throws Exception {
        Program.start();
        iTask = TaskManager.getInstance().getiTask();
        // The same task manager object is used as ITask for the overloads that take a project
        // identifier and order, and as Tasks for the rest. The cast fails the setup if it is not
        // core's Tasks.
        tasks = (Tasks) iTask;
        // A subscriber method whose parameter is Object receives every event posted on the Guava
        // event bus.
        AlvetroEventBus.getInstance().register(new Object() {
            @Subscribe
            public void on(Object event) {
                events.add(event);
            }
        });
        // As the main window does: it shows a rack for each device of the project.
        Program.onFX(AlvetroService::getInstance);
    }

    @AfterEach
    void closeProject() {
        Program.onFX(project::clear);
        events.clear();
    }

    private static VirtualDeviceFX device() {
        return Program.device("127.0.0." + ++lastAddress);
    }

    private static String ip(VirtualDeviceFX device) {
        return (String) device.getStatusProperty("ip").getValue();
    }

    // Two stand-in devices added online to the project.
    private static VirtualDeviceFX[] twoInProject() {
        VirtualDeviceFX[] devices = {device(), device()};
        for (VirtualDeviceFX device : devices) {
            // Each add must succeed, otherwise the test stops here before using the devices.
            assertEquals(SUCCEEDED, run(tasks.addToProject(device, true)));
        }
        return devices;
    }

    // Runs the task here; its state is set on the FX thread.
    private static State run(Task<?> task) {
        // Task.run executes the body on this thread, so it returns only once the task has
        // finished.
        task.run();
        // A one-element array lets the FX-side lambda hand the state back.
        State[] state = new State[1];
        Program.onFX(() -> state[0] = task.getState());
        return state[0];
    }

    private static boolean posted(Class<?>... types) {
        // True only when every listed type has at least one matching recorded event. With no types
        // given it is true.
        return List.of(types).stream().allMatch(type -> events.stream().anyMatch(type::isInstance));
    }

    // A value reported as by the stand-in device: it changes the mirror only.
    private static void report(PropertyFX property, Object value) {
        Property data = new Property(property.getIdentifier(), property.getVirtualDeviceIdentifier(), property.getName(), value);
        data.setUpdateFromController(true);
        StegoCastRepository.getInstance().getPropertyMap().put(data.getIdentifier(), data);
    }

    @Test
    void addToProjectNumbersOrKeepsIdsPullsOnlineAndSkipsAPresentDevice() {
        // online gets the lower address, so after both calls lastAddress - 1 is online's address.
        VirtualDeviceFX online = device(), offline = device();

        // Added online through the Tasks overload, which the test expects to give it order 1 and
        // to pull it.
        assertEquals(SUCCEEDED, run(tasks.addToProject(online, true)));
        // Added offline through ITask with project identifier 70 and order 9, both of which must
        // be kept as given.
        assertEquals(SUCCEEDED, run(iTask.addToProject(offline, false, 70L, 9)));
        // online is already in the project. This add still succeeds but must neither list it twice
        // nor change its order from 1.
        assertEquals(SUCCEEDED, run(iTask.addToProject(online, false, 71L, 5)));

        assertEquals(List.of(online, offline), project);
        assertEquals(1, online.getProjectOrder());
        assertEquals(9, offline.getProjectOrder());
        assertEquals(70L, offline.getProjectIdentifier());
        assertTrue(online.isSync());
        assertEquals("127.0.0." + (lastAddress - 1), ip(online));
        assertEquals("", ip(offline));
        assertTrue(posted(AddToProjectStarted.class));

        // A null device makes the task end FAILED instead of throwing out of run, and
        // AddToProjectFailed is posted.
        assertEquals(FAILED, run(tasks.addToProject(null, false)));
        assertTrue(posted(AddToProjectFailed.class));
    }

    @Test
    void removeFromProjectKeepsADevicesDataButNotAVirtualOnes() {
        VirtualDeviceFX[] devices = twoInProject();
        VirtualDeviceFX virtual = VirtualDeviceFX.create(Program.TYPE);
        run(tasks.addToProject(virtual, false));

        // devices[0] leaves the project but stays findable by its identifier, while the virtual
        // device is dropped from VirtualDeviceFX altogether.
        assertEquals(SUCCEEDED, run(tasks.removeFromProject(devices[0], true)));
        assertEquals(SUCCEEDED, run(tasks.removeFromProject(virtual, false)));

        assertEquals(List.of(devices[1]), project);
        assertSame(devices[0], VirtualDeviceFX.find(devices[0].getIdentifier()));
        assertNull(VirtualDeviceFX.find(virtual.getIdentifier()));
        assertTrue(posted(RemoveFromProjectStarted.class, RemoveFromProjectSucceeded.class));
        // Not in the project: done at once, its data kept.
        VirtualDeviceFX outside = VirtualDeviceFX.create(Program.TYPE);
        assertEquals(SUCCEEDED, run(tasks.removeFromProject(outside, false)));
        assertSame(outside, VirtualDeviceFX.find(outside.getIdentifier()));
    }

    @Test
    void forceTasksPushPullAndTakeOffline() {
        VirtualDeviceFX[] devices = twoInProject();
        PropertyFX label = devices[0].getProperty("label");
        report(label, "pushed");

        assertEquals(SUCCEEDED, run(tasks.forcePushTask(devices[0])));
        report(label, "stale");
        assertEquals(SUCCEEDED, run(tasks.forceOffline(devices[0])));
        assertEquals(VirtualDevice.State.OFFLINE, devices[0].getState());
        // Going offline applies to devices[0] only, and devices[1] stays in sync.
        assertTrue(devices[1].isSync());
        assertEquals(SUCCEEDED, run(iTask.forcePullTask(devices[0])));

        assertTrue(devices[0].isSync());
        assertEquals("pushed", label.getValue());
        // The log line records the PUSH_DEVICE message that the push sent for devices[0].
        assertTrue(Program.log.contains("Message received: PUSH_DEVICE [null, " + devices[0].getIdentifier() + "]"));
    }

    @Test
    void aVirtualDeviceFailsToPullAndIsSkippedByPushAndOffline() {
        VirtualDeviceFX virtual = VirtualDeviceFX.create(Program.TYPE);
        virtual.setState(VirtualDevice.State.VIRTUAL);

        // All three force tasks skip a VIRTUAL device: pull fails on it, while push and offline
        // succeed without acting and leave its state as it was.
        assertEquals(FAILED, run(iTask.forcePullTask(virtual)));
        assertEquals(SUCCEEDED, run(tasks.forcePushTask(virtual)));
        assertEquals(SUCCEEDED, run(tasks.forceOffline(virtual)));

        assertEquals(VirtualDevice.State.VIRTUAL, virtual.getState());
        // With no PUSH_DEVICE line for this identifier, the push is shown to have skipped the
        // device instead of sending.
        assertFalse(Program.log.contains("Message received: PUSH_DEVICE [null, " + virtual.getIdentifier() + "]"));
    }

    @Test
    void makeItVirtualPutsAVirtualCopyInTheDevicesPlace() {
        VirtualDeviceFX[] devices = twoInProject();
        // Set before the conversion, to check that the copy carries the mirror's values.
        devices[0].getProperty("label").setValue("stage");

        assertEquals(SUCCEEDED, run(tasks.makeItVirtualTask(devices[0])));

        // The copy takes index 0, the original's slot, and devices[1] keeps index 1.
        VirtualDeviceFX copy = project.get(0);
        assertEquals(VirtualDevice.State.VIRTUAL, copy.getState());
        // The copy's device identifier is -1, while its project identifier and order are the
        // original's.
        assertEquals(-1L, copy.getDeviceIdentifier());
        assertEquals(devices[0].getProjectIdentifier(), copy.getProjectIdentifier());
        assertEquals(devices[0].getProjectOrder(), copy.getProjectOrder());
        assertEquals("stage", copy.getProperty("label").getValue());
        assertSame(devices[1], project.get(1));
    }

    @Test
    void killControllerDisconnectsTheDeviceAndRemovesItsMirror() {
        VirtualDeviceFX[] devices = twoInProject();
        // The controller that the online add left registered for devices[0].
        Controller controller = ControllerService.getController(devices[0].getIdentifier());

        assertEquals(SUCCEEDED, run(tasks.killController(controller)));

        assertNull(ControllerService.getController(devices[0].getIdentifier()));
        assertNull(VirtualDeviceFX.find(devices[0].getIdentifier()));
        assertNull(DeviceFX.find(devices[0].getDeviceIdentifier()));
        assertNotNull(ControllerService.getController(devices[1].getIdentifier()));
        assertTrue(posted(KillControllerStarted.class, KillControllerSucceeded.class));
        // Its mirror is gone now.
        assertEquals(FAILED, run(tasks.killController(controller)));
        assertTrue(posted(KillControllerFailed.class));
    }

    @Test
    void rebuildConnectsANewDeviceAtTheSameAddressInItsPlace() {
        VirtualDeviceFX[] devices = twoInProject();
        // The label must survive into the new virtual device.
        devices[0].getProperty("label").setValue("desk");
        // Read before the rebuild, because devices[0] is then replaced.
        String address = ip(devices[0]);

        assertEquals(SUCCEEDED, run(tasks.rebuildDeviceTask(devices[0])));

        // The rebuilt device is found by devices[0]'s project identifier, which it keeps.
        VirtualDeviceFX rebuilt = ProjectFX.getInstance().getVirtualDeviceFXFromProjectId(devices[0].getProjectIdentifier());
        assertNotSame(devices[0], rebuilt);
        assertTrue(rebuilt.isSync());
        assertEquals(address, ip(rebuilt));
        assertEquals("desk", rebuilt.getProperty("label").getValue());
        assertNotNull(ControllerService.getController(rebuilt.getIdentifier()));
        // The old controller is gone, and the kill done by the rebuild posted
        // KillControllerSucceeded.
        assertNull(ControllerService.getController(devices[0].getIdentifier()));
        assertTrue(posted(KillControllerSucceeded.class));
    }

    @Test
    void aFailedRebuildLeavesNoDeviceIgnoredByDiscovery() {
        // Added offline, so it has no ip to connect the new device at.
        run(iTask.addToProject(device(), false, 60L, 1));

        // project.get(0) is the offline device, the only one in the project since closeProject
        // emptied it.
        assertEquals(FAILED, run(tasks.rebuildDeviceTask(project.get(0))));

        // Whatever the rebuild did to discovery before failing, the device must not be left on its
        // ignore list.
        assertFalse(EthernetDiscoveryHelper.getInstance().isIgnored(project.get(0).getIdentifier()));
    }

    @Test
    void rebuildRefusesATypeIdentifiedByUniqueId() {
        VirtualDeviceFX[] devices = twoInProject();
        // Both devices have Program.TYPE, so a cUniqueID on devices[1] is enough for the rebuild
        // of devices[0] to be refused for that type.
        devices[1].addProperty("cUniqueID", "SN-1");

        // A refused rebuild still ends SUCCEEDED: the device and its controller are left as they
        // were, and the refusal is only logged.
        assertEquals(SUCCEEDED, run(tasks.rebuildDeviceTask(devices[0])));

        assertSame(devices[0], project.get(0));
        assertNotNull(ControllerService.getController(devices[0].getIdentifier()));
        assertTrue(Program.log.contains("Unsupported operation RebuildDeviceType with type [" + Program.TYPE + "]"));
    }

    @Test
    void orderDevicesOrdersByProjectIdentifier() {
        VirtualDeviceFX first = device(), second = device();
        // Added offline with project identifiers 5 and 3 and orders 1 and 2.
        run(iTask.addToProject(first, false, 5L, 1));
        run(iTask.addToProject(second, false, 3L, 2));

        // Ordering sets each order to the device's project identifier, so first gets 5 and second
        // gets 3.
        assertEquals(SUCCEEDED, run(tasks.orderDevices()));

        assertEquals(5, first.getProjectOrder());
        assertEquals(3, second.getProjectOrder());
        AlvetroService racks = AlvetroService.getInstance();
        // The racks follow the new order, so second's rack (order 3) comes before first's (order
        // 5).
        assertEquals(List.of(racks.getRackHashMap().get(second), racks.getRackHashMap().get(first)), racks.getRacks());
    }

    @Test
    void recallGlobalSnapshotSetsTheDevicesBack() {
        VirtualDeviceFX[] devices = twoInProject();
        devices[0].getProperty("label").setValue("a");
        devices[1].getProperty("label").setValue("b");
        // The test needs the snapshot to record the labels as they are now, a and b, before they
        // are changed.
        GlobalSnapshotFX snapshot = new GlobalSnapshotFX("scene");
        for (VirtualDeviceFX device : devices) {
            device.getProperty("label").setValue("changed");
        }

        assertEquals(SUCCEEDED, run(tasks.recallGlobalSnapshot(snapshot)));
        run(iTask.forcePullTask(devices[0]));

        assertEquals("a", devices[0].getProperty("label").getValue());
        assertEquals("b", devices[1].getProperty("label").getValue());
        assertSame(snapshot, GlobalSnapshotManager.getInstance().getLastRecalledGlobalSnapshot());
        assertTrue(posted(RecallGlobalSnapshotStarted.class, RecallGlobalSnapshotSucceeded.class));
        // Cleared so that the next posted check sees only the events of the null recall.
        events.clear();
        // A null snapshot still succeeds and posts the same start and success events.
        assertEquals(SUCCEEDED, run(tasks.recallGlobalSnapshot(null)));
        assertTrue(posted(RecallGlobalSnapshotStarted.class, RecallGlobalSnapshotSucceeded.class));
    }

    @Test
    void serialTasksMoveTheUniqueIdAndSendTheMessage() {
        VirtualDeviceFX first = device(), second = device();
        first.addProperty("cUniqueID", "SN-7");
        // second starts with an empty cUniqueID, the slot that the push fills.
        second.addProperty("cUniqueID", "");

        // Pushing moves the id: the source is left with "-", the target gets SN-7, and the logged
        // message carries the id and the target's identifier.
        assertEquals(SUCCEEDED, run(new PushVirtualDeviceToSerialTask(first, second)));
        assertEquals("-", first.getProperty("cUniqueID").getValue());
        assertEquals("SN-7", second.getProperty("cUniqueID").getValue());
        assertTrue(Program.log.contains("Message received: PUSH_VIRTUAL_DEVICE_TO_SERIAL [SN-7, " + second.getIdentifier() + "]"));

        // Pulling from second back into first gives first its id again, and the message carries
        // first's identifier.
        assertEquals(SUCCEEDED, run(new PullVirtualDeviceToSerialTask(second, first)));
        assertEquals("SN-7", first.getProperty("cUniqueID").getValue());
        assertTrue(Program.log.contains("Message received: PULL_VIRTUAL_DEVICE_TO_SERIAL [SN-7, " + first.getIdentifier() + "]"));
    }

    @Test
    void aCancelledTimedRequestStopsSending() throws Exception {
        // Port 0 lets the system pick a free loopback port, and try-with-resources closes the
        // socket even when an assertion fails.
        try (DatagramSocket socket = new DatagramSocket(0, InetAddress.getLoopbackAddress())) {
            // The request sends to this same socket's port, so the receive below gets its
            // datagrams.
            TimedRequest request = new TimedRequest(InetAddress.getLoopbackAddress(), socket.getLocalPort(), 100, socket);
            Thread sender = new Thread(request);
            // A daemon thread, so a sender that never stops cannot keep the JVM alive after the
            // tests.
            sender.setDaemon(true);
            sender.start();
            // Blocks until the first datagram arrives, which proves the sender is running before
            // it is cancelled. One byte is enough because the content is not checked.
            socket.receive(new DatagramPacket(new byte[1], 1));

            request.cancel();

            // Waits up to 5 seconds. A sender still alive after that means cancel did not stop it.
            sender.join(5000);
            assertFalse(sender.isAlive());
        }
    }
}
