package pro.alvetro.tests;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.pf4j.Extension;
import pro.alvetro.api.device.ClassLoaderExtension;
import pro.alvetro.core.communication.CustomClassLoader;
import pro.alvetro.domain.FX.modelFX.PropertyFX;
import pro.alvetro.domain.FX.modelFX.VirtualDeviceFX;
import pro.alvetro.domain.FX.modelFX.DeviceFX;
import pro.alvetro.domain.data.Device;
import pro.alvetro.domain.data.Property;
import pro.alvetro.domain.data.ReplicatedValue;
import pro.alvetro.domain.data.Value;
import pro.alvetro.domain.data.VirtualDevice;
import pro.alvetro.domain.stegocast.StegoCast;
import pro.alvetro.domain.stegocast.StegoCastRepository;

import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Devices of the stand-in plug-in through the program's device data flow.
 */
class DeviceFlowTest {

    @BeforeAll
    static void start() throws Exception {
        Program.start();
    }

    /**
     * Unlike the controls test, this puts the controller-flagged Property into the property map
     * without waiting afterwards for the FX thread.
     */
    private static void report(PropertyFX property, Object value) {
        Property data = new Property(property.getIdentifier(), property.getVirtualDeviceIdentifier(), property.getName(), value);
        data.setUpdateFromController(true);
        StegoCastRepository.getInstance().getPropertyMap().put(data.getIdentifier(), data);
    }

    @Test
    void guiSideChangeReachesTheDeviceAndItsReportsReachTheMirror() {
        VirtualDeviceFX device = Program.device("127.0.0.2");
        Program.onFX(device::forcePull);
        PropertyFX label = device.getProperty("label");

        label.setValue("kitchen");
        // A report the device did not make changes the mirror only; the next pull restores
        // what the device keeps.
        report(label, "stale");
        assertEquals("stale", label.getValue());
        Program.onFX(device::forcePull);

        assertEquals("kitchen", label.getValue());
    }

    @Test
    void changeFromTheControllerIsNotSentBackToIt() {
        VirtualDeviceFX device = Program.device("127.0.0.3");
        Program.onFX(device::forcePull);

        report(device.getStatusProperty("ip"), "10.0.0.9");
        Program.onFX(device::forcePull);

        assertEquals("127.0.0.3", device.getStatusProperty("ip").getValue());
    }

    @Test
    void pluginTriggerActsOnTheDevicesElementsOnceEnabled() {
        VirtualDeviceFX device = Program.device("127.0.0.4");
        PropertyFX label = device.getProperty("label");
        label.setValue("hall");

        assertTrue(Program.log.contains("Trigger: label = hall"));
    }

    @Test
    void deviceReportedOfflineTakesItsVirtualDeviceOffline() {
        VirtualDeviceFX device = Program.device("127.0.0.7");
        Program.onFX(device::forcePull);
        long deviceIdentifier = device.getDeviceIdentifier();

        // A Device record with false as its last argument is put under the device's own
        // identifier. The state is then read back through the DeviceFX found by that identifier.
        StegoCastRepository.getInstance().getDeviceMap().put(deviceIdentifier, new Device(deviceIdentifier, device.getIdentifier(), false));

        assertEquals(VirtualDevice.State.OFFLINE, DeviceFX.find(deviceIdentifier).getVirtualDeviceFX().getState());
    }

    @Test
    void systemControllersGetValueChangesExceptTheirOwn() {
        StegoCast stegoCast = StegoCastRepository.getInstance();
        // The own value is under key 902 and the plain value under key 900, so both are distinct
        // entries of the value map.
        Value value = new Value(900, 901, 5);
        ReplicatedValue replicatedValue = new ReplicatedValue("scene", "on");
        Value own = new Value(902, 901, 6);
        // This flag marks the value as coming from a system controller, so it must not be handed
        // back to system controllers.
        own.setUpdateFromSystemController(true);

        stegoCast.getValueMap().put(900L, value);
        stegoCast.getReplicatedValueMap().put("scene", replicatedValue);
        stegoCast.getValueMap().put(902L, own);

        // Order matters: handled must hold the plain value, then the replicated one, and nothing
        // for the own value.
        assertEquals(List.of(value, replicatedValue), RecordingSystemController.handled);
    }

    /**
     * A shorter prefix over the plug-in's package, whose loader cannot find the plug-in's classes.
     */
    @Extension
    public static class ShorterPrefix implements ClassLoaderExtension {
        @Override
        public ClassLoader getClassLoader() {
            return ClassLoader.getPlatformClassLoader();
        }

        @Override
        public String getPackagePrefix() {
            // "stub." matches stub.bridgemanager.BridgeManagerController just as the plug-in's
            // "stub.bridgemanager." does. The load only succeeds if the longer prefix wins over
            // this one.
            return "stub.";
        }
    }

    @Test
    void classesLoadThroughTheExtensionWithTheLongestMatchingPrefix() throws Exception {
        // A new CustomClassLoader is expected to see both the plug-in's ClassLoaderExtension and
        // ShorterPrefix.
        CustomClassLoader loader = new CustomClassLoader();

        Class<?> pluginClass = loader.loadClass("stub.bridgemanager.BridgeManagerController");

        // A loader other than the test's shows that the class came through the plug-in's extension
        // and not from the application class path.
        assertNotSame(getClass().getClassLoader(), pluginClass.getClassLoader());
        // A class under no extension's prefix, such as the test's own Program, falls back to the
        // loader that loaded the test.
        assertEquals(getClass().getClassLoader(), loader.loadClass(Program.class.getName()).getClassLoader());
    }
}
