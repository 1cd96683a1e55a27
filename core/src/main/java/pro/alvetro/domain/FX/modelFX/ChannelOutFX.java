/*
 * Output-channel mirror, registered by its base class under a new identifier; find returns it, and
 * network data changes only its name.
 */
package pro.alvetro.domain.FX.modelFX;

import pro.alvetro.domain.data.ChannelOut;

/**
 * FX mirror of an output channel.
 */
public class ChannelOutFX extends NamedElementFX {

    public ChannelOutFX(long virtualDeviceIdentifier, String name) {
        super(virtualDeviceIdentifier, name);
    }

    public static ChannelOutFX find(Long identifier) {
        return lookup(identifier, ChannelOutFX.class);
    }

    public void updateFromNetwork(ChannelOut data) {
        updateName(data.getName());
    }
}
