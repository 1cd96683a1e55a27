package pro.alvetro.tests;

import javafx.scene.Node;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import pro.alvetro.alvetro.device.bridgemanager.gui.controls.buttons.DHCPBtn;
import pro.alvetro.alvetro.device.bridgemanager.gui.controls.label.IPLbl;
import pro.alvetro.alvetro.device.bridgemanager.gui.controls.label.MACLbl;
import pro.alvetro.alvetro.device.bridgemanager.gui.controls.text.IPTxt;
import pro.alvetro.components.presentation.device.DeviceHome;
import pro.alvetro.components.presentation.device.HomeFactory;
import pro.alvetro.domain.FX.modelFX.PropertyFX;
import pro.alvetro.domain.FX.modelFX.VirtualDeviceFX;
import pro.alvetro.domain.data.Property;
import pro.alvetro.domain.stegocast.StegoCastRepository;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The bridge-manager controls in the home that the stand-in plug-in builds for a device.
 */
class BridgeManagerControlsTest {

    @BeforeAll
    static void start() throws Exception {
        Program.start();
    }

    private static <T extends Node> T find(DeviceHome home, Class<T> type) {
        // Takes the first child of the requested type. If the home has no such control,
        // orElseThrow fails the test with NoSuchElementException.
        return home.getChildren().stream().filter(type::isInstance).map(type::cast).findFirst().orElseThrow();
    }

    /**
     * Reports a value as the device does, then waits until the controls have shown it.
     */
    private static void report(PropertyFX property, Object value) {
        Property data = new Property(property.getIdentifier(), property.getVirtualDeviceIdentifier(), property.getName(), value);
        data.setUpdateFromController(true);
        StegoCastRepository.getInstance().getPropertyMap().put(data.getIdentifier(), data);
        Program.onFX(() -> { });
    }

    @Test
    void controlsFollowTheDevicesStatus() {
        VirtualDeviceFX device = Program.device("127.0.0.5");
        Program.onFX(device::forcePull);
        // A one-element array lets the lambda run on the FX thread hand the built home back, since
        // a local variable cannot be assigned from inside a lambda.
        DeviceHome[] home = new DeviceHome[1];
        Program.onFX(() -> home[0] = HomeFactory.getInstance().create(device));

        assertEquals("127.0.0.5", find(home[0], IPLbl.class).getText());
        assertEquals("02:00:7f:00:00:05", find(home[0], MACLbl.class).getText());
        assertFalse(find(home[0], DHCPBtn.class).isSelected());

        report(device.getStatusProperty("dhcp"), true);
        assertTrue(find(home[0], DHCPBtn.class).isSelected());
        // The string "true" clears the button again, so the test expects only a Boolean true to
        // select it.
        report(device.getStatusProperty("dhcp"), "true");
        assertFalse(find(home[0], DHCPBtn.class).isSelected());

        // A changed ip must reach both the label and the editable text field.
        report(device.getStatusProperty("ip"), "127.0.0.6");
        assertEquals("127.0.0.6", find(home[0], IPLbl.class).getText());
        assertEquals("127.0.0.6", find(home[0], IPTxt.class).getText());
    }
}
