package pro.alvetro.domain.FX.modelFX;

import pro.alvetro.domain.data.DirectOut;

/**
 * FX mirror of the direct out of a virtual device.
 */
public class DirectOutFX extends NamedElementFX {

    /**
     * Built by VirtualDeviceFX with the name "Direct Out" and registered by its base class;
     * network updates replace only that name, on the FX thread.
     */
    public DirectOutFX(long virtualDeviceIdentifier, String name) {
        super(virtualDeviceIdentifier, name);
    }

    public static DirectOutFX find(Long identifier) {
        return lookup(identifier, DirectOutFX.class);
    }

    public void updateFromNetwork(DirectOut data) {
        updateName(data.getName());
    }
}
