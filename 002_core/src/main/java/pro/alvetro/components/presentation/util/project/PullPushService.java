package pro.alvetro.components.presentation.util.project;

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
        boolean serial = ProjectFX.getInstance().getVirtualDevices().stream()
                .anyMatch(vd -> vd.getDeviceType().equals(deviceType) && vd.getProperty("cUniqueID") != null);
        return serial ? "cUniqueID" : "ip";
    }

    public static void makeVirtual(VirtualDeviceFX virtualDeviceFX) {
        ThreadHelper.moveToFXThread(() -> virtualDeviceFX.setState(VirtualDevice.State.VIRTUAL));
    }

    /**
     * Synchronous; fails when the device has no controller.
     */
    public static void pull(VirtualDeviceFX virtualDeviceFX) {
        ThreadHelper.moveToFXThread(virtualDeviceFX::forcePull);
    }
}
