/*
 * Mirrors the project's list of virtual devices as an observable list of racks. Each device gets
 * one rack, built once with its home view and reused while the device stays in the project. Every
 * change to the device list re-syncs the map and re-sorts the racks by project order. MainStage
 * binds its window content to this list.
 */
package pro.alvetro.components.presentation.util;

import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javafx.beans.Observable;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;

import pro.alvetro.components.presentation.device.DeviceHome;
import pro.alvetro.components.presentation.device.HomeFactory;
import pro.alvetro.components.presentation.guicomponent.rack.Rack;
import pro.alvetro.domain.FX.modelFX.ProjectFX;
import pro.alvetro.domain.FX.modelFX.VirtualDeviceFX;

/**
 * Keeps one rack, holding the device's home, per virtual device of the project, in project order.
 */
public class AlvetroService {

    private static final AlvetroService instance = new AlvetroService();
    private final Map<VirtualDeviceFX, Rack<?>> rackHashMap = new ConcurrentHashMap<>();
    private final ObservableList<Rack<?>> racks = FXCollections.observableArrayList();

    public static AlvetroService getInstance() {
        return instance;
    }

    private AlvetroService() {
        ObservableList<VirtualDeviceFX> devices = ProjectFX.getInstance().getVirtualDevices();
        // The cast picks an InvalidationListener, so any change triggers a full re-sync;
        // additions, removals and replacements are all handled the same way.
        devices.addListener((Observable observable) -> update(devices));
        // Initial sync for devices already in the project when the singleton is built.
        update(devices);
    }

    private void update(List<VirtualDeviceFX> devices) {
        // Drops the racks of removed devices first, so the map holds only current devices.
        rackHashMap.keySet().retainAll(devices);
        for (VirtualDeviceFX device : devices)
            rackHashMap.computeIfAbsent(device, vd -> new Rack<DeviceHome>(vd.getName(), HomeFactory.getInstance().create(vd)));
        // Devices without a project order sort last; for example, orders 2, null and 1 give the
        // racks for 1, then 2, then the unordered device.
        racks.setAll(devices.stream().sorted(Comparator.comparing(VirtualDeviceFX::getProjectOrder,
                Comparator.nullsLast(Comparator.naturalOrder()))).map(rackHashMap::get).toList());
    }

    /**
     * Read from worker threads too, hence concurrent.
     */
    public Map<VirtualDeviceFX, Rack<?>> getRackHashMap() {
        return rackHashMap;
    }

    public ObservableList<Rack<?>> getRacks() {
        return racks;
    }
}
