/*
 * Keeps the project's virtual devices in one observable list, reached through the single shared
 * instance, and derives from it the next free project order and the lookup by project identifier.
 */
package pro.alvetro.domain.FX.modelFX;

import java.util.Objects;

import javafx.beans.Observable;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;

/**
 * FX model of the open project: its virtual devices.
 */
public class ProjectFX {

    private static final ProjectFX instance = new ProjectFX();

    // A change of a device's project order is reported as a change of the list.
    private final ObservableList<VirtualDeviceFX> virtualDevices = FXCollections.observableArrayList(
            virtualDevice -> new Observable[]{virtualDevice.projectOrderObservable()});

    public static ProjectFX getInstance() {
        return instance;
    }

    public ObservableList<VirtualDeviceFX> getVirtualDevices() {
        return virtualDevices;
    }

    public void addDevice(VirtualDeviceFX virtualDeviceFX) {
        virtualDevices.add(virtualDeviceFX);
    }

    /**
     * Removes the device from the project (user or program removal alike).
     */
    public void removeVirtualDevice(VirtualDeviceFX virtualDeviceFX, boolean isUserAction) {
        virtualDevices.remove(virtualDeviceFX);
    }

    /**
     * One more than the highest project order in use (1 for an empty project).
     */
    public Integer getNextVirtualDeviceOrderingNumber() {
        // Devices without an order are skipped; for example, orders 1, 4 and null give 5, and gaps
        // are never refilled.
        return virtualDevices.stream().map(VirtualDeviceFX::getProjectOrder).filter(Objects::nonNull)
                .mapToInt(Integer::intValue).max().orElse(0) + 1;
    }

    public VirtualDeviceFX getVirtualDeviceFXFromProjectId(long projectId) {
        // The long is boxed before Objects.equals compares it, so a device without a project
        // identifier never matches; the first match in list order wins, and the result is null
        // when there is none.
        return virtualDevices.stream().filter(vd -> Objects.equals(vd.getProjectIdentifier(), projectId))
                .findFirst().orElse(null);
    }
}
