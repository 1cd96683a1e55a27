/*
 * Serializable holder for the list of devices read from and written to the devices YAML file.
 * Value equality over that list lets the loader recognise a placeholder file that was never
 * edited.
 */
package pro.alvetro.core.headless.data;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

public class DevicesInProject implements Serializable {
    private List<DeviceInProject> devices;

    public DevicesInProject() {
    }

    public DevicesInProject(List<DeviceInProject> devices) {
        this.devices = devices;
    }

    public List<DeviceInProject> getDevices() {
        return devices;
    }

    public void setDevices(List<DeviceInProject> devices) {
        this.devices = devices;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        DevicesInProject that = (DevicesInProject) o;
        // Two holders whose lists are both null compare equal.
        return Objects.equals(devices, that.devices);
    }

    @Override
    public int hashCode() {
        return Objects.hash(devices);
    }
}
