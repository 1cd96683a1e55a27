/*
 * Replicator settings from the sync YAML file: the inherited host IP and port, plus a list of peer
 * hosts. Value equality lets the loader recognise a placeholder file that was never edited.
 */
package pro.alvetro.core.headless.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class SyncData extends Host implements Serializable {
    private List<Host> addresses;

    public SyncData() {
        // The no-argument constructor, needed when deserialising, starts with an empty list rather
        // than null.
        this.addresses = new ArrayList<>();
    }

    public SyncData(String netInterface, int port, List<Host> addresses) {
        super(netInterface, port);
        this.addresses = addresses;
    }

    public List<Host> getAddresses() {
        return addresses;
    }

    public void setAddresses(ArrayList<Host> addresses) {
        this.addresses = addresses;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SyncData that = (SyncData) o;
        return super.equals(o) && Objects.equals(addresses, that.addresses);
    }

    @Override
    public int hashCode() {
        // Mixes the inherited host hash with the list hash. Because equals checks the same two
        // parts, equal objects give equal hashes.
        return 89*super.hashCode()+Objects.hash(addresses);
    }
}
