/*
 * Static helpers that act on the project's virtual devices. They choose which property identifies
 * devices of a type, replace a device in the project list with a detached virtual copy, and pull a
 * device's state. Changes to the project list and pulls are moved to the FX thread through
 * ThreadHelper.
 */
package pro.alvetro.components.presentation.util.project;

import java.util.List;

import pro.alvetro.components.controller.ControllerFactory;
import pro.alvetro.domain.FX.modelFX.DeviceFX;
import pro.alvetro.domain.FX.modelFX.ProjectFX;
import pro.alvetro.domain.FX.modelFX.VirtualDeviceFX;
import pro.alvetro.domain.data.VirtualDevice;
import pro.alvetro.domain.utils.ThreadHelper;

/**
 * Pull and virtualise operations on a virtual device, and the property identifying a device of a
 * type.
 */
public class PullPushService {

    /**
     * "cUniqueID" for types whose project devices carry that property (serial devices), else the
     * "ip" status property.
     */
    public static String getPropertyName(String deviceType) {
        // Only project devices are searched; a type with no project device, or none holding
        // cUniqueID, gives "ip".
        boolean serial = ProjectFX.getInstance().getVirtualDevices().stream()
                .anyMatch(vd -> vd.getDeviceType().equals(deviceType) && vd.getProperty("cUniqueID") != null);
        return serial ? "cUniqueID" : "ip";
    }

    /**
     * Puts a virtual copy of the project device in its place: same type, properties, project
     * identifier and order, with no device. The device itself keeps its controller.
     */
    public static void makeVirtual(VirtualDeviceFX virtualDeviceFX) {
        ThreadHelper.moveToFXThread(() -> {
            VirtualDeviceFX copy = VirtualDeviceFX.create(virtualDeviceFX.getDeviceType());
            // Each value is set on the copy's property of the same name, so the copy shares
            // values, not property objects, with the original.
            virtualDeviceFX.getPropertyMap().forEach((name, property) -> copy.getProperty(name).setValue(property.getValue()));
            copy.setState(VirtualDevice.State.VIRTUAL);
            copy.setProjectIdentifier(virtualDeviceFX.getProjectIdentifier());
            copy.setProjectOrder(virtualDeviceFX.getProjectOrder());
            List<VirtualDeviceFX> devices = ProjectFX.getInstance().getVirtualDevices();
            // Replaced at the original's index, so the project list keeps its order;
            // AlvetroService then drops the original's rack and builds a new one for the copy.
            devices.set(devices.indexOf(virtualDeviceFX), copy);
        });
    }

    /**
     * Synchronous. A virtual device with no device is first given one, with a controller for the
     * device at its "ip". Fails when the device has no controller.
     */
    public static void pull(VirtualDeviceFX virtualDeviceFX) {
        // An identifier of -1 marks a virtual device with no device behind it, so one is created
        // with a controller at its "ip" status value.
        if (virtualDeviceFX.getDeviceIdentifier() == -1) {
            ControllerFactory.create(DeviceFX.create(virtualDeviceFX).getIdentifier(), (String) virtualDeviceFX.getStatusProperty("ip").getValue());
        }
        ThreadHelper.moveToFXThread(virtualDeviceFX::forcePull);
    }
}
