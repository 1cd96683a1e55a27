/*
 * A mutable bean for one device of devices.yaml: the no-argument constructor and setters let it be
 * filled field by field, equals and hashCode compare all four fields, and toString prints them on
 * one line.
 */
package pro.alvetro.core.headless.data;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

/**
 * One device entry of devices.yaml, compared by value. The properties are never null.
 */
public class DeviceInProject implements Serializable {
    private String deviceType;
    private int projectId;
    private String ip;
    /**
     * Insertion-ordered, so properties keep the order in which they were put, which is also the
     * order toString prints them in.
     */
    private Map<String, Object> properties = new LinkedHashMap<>();

    public DeviceInProject() {
    }

    public DeviceInProject(String deviceType, int projectId, String ip) {
        this.deviceType = deviceType;
        this.projectId = projectId;
        this.ip = ip;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public int getProjectId() {
        return projectId;
    }

    public void setProjectId(int projectId) {
        this.projectId = projectId;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public Map<String, Object> getProperties() {
        return properties;
    }

    /**
     * A null map (e.g. an empty "properties:" in the file) is kept as an empty map.
     */
    public void setProperties(Map<String, Object> properties) {
        // A given map is kept as it is, not copied, so later changes to that map show here; only
        // null is swapped for a fresh empty map.
        this.properties = properties == null ? new LinkedHashMap<>() : properties;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        DeviceInProject that = (DeviceInProject) o;
        // Properties are compared as maps, so two entries with the same keys and values are equal
        // whatever their insertion order.
        return projectId == that.projectId && Objects.equals(deviceType, that.deviceType)
                && Objects.equals(ip, that.ip) && Objects.equals(properties, that.properties);
    }

    @Override
    public int hashCode() {
        return Objects.hash(deviceType, projectId, ip, properties);
    }

    @Override
    public String toString() {
        // Example: type "Dimmer", project id 3, a null ip and no properties print as "Dimmer #3
        // null {}".
        return deviceType + " #" + projectId + " " + ip + " " + properties;
    }
}
