/*
 * Immutable, serializable message naming a type, a unique device id and a virtual-device
 * identifier; only toString reads the fields.
 */
package pro.alvetro.domain.data.message;

import java.io.Serializable;

/**
 * A system message about one virtual device (type, unique id of the device, virtual-device id).
 */
public class AlvetroMessage implements Serializable {

    private final String type;
    private final String uniqueId;
    private final Long virtualDeviceIdentifier;

    public AlvetroMessage(String type, String uniqueId, Long virtualDeviceIdentifier) {
        this.type = type;
        this.uniqueId = uniqueId;
        this.virtualDeviceIdentifier = virtualDeviceIdentifier;
    }

    @Override
    public String toString() {
        // Example: type "PUSH", uniqueId "a1" and identifier 4 give "PUSH [a1, 4]"; null parts
        // print as "null".
        return type + " [" + uniqueId + ", " + virtualDeviceIdentifier + "]";
    }
}
