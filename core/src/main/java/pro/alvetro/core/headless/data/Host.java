/*
 * A mutable IP and port pair of sync.yaml, filled through its no-argument constructor and setters,
 * and equal to another Host exactly when both fields match.
 */
package pro.alvetro.core.headless.data;

import java.io.Serializable;
import java.util.Objects;

/**
 * An IP/port pair of sync.yaml, compared by value.
 */
public class Host implements Serializable {
    private String ip;
    private int port;

    public Host() {
    }

    public Host(String ip, int port) {
        this.ip = ip;
        this.port = port;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Host host = (Host) o;
        // Objects.equals makes a null ip equal only to another null ip; ports are compared as
        // plain ints.
        return port == host.port && Objects.equals(ip, host.ip);
    }

    @Override
    public int hashCode() {
        return Objects.hash(ip, port);
    }
}
