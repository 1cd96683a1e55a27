/*
 * Input-channel mirror, registered by its base class under a new identifier; find returns it, and
 * a network update replaces only its name.
 */
package pro.alvetro.domain.FX.modelFX;

import pro.alvetro.domain.data.ChannelIn;

/**
 * FX mirror of an input channel.
 */
public class ChannelInFX extends NamedElementFX {

    public ChannelInFX(long virtualDeviceIdentifier, String name) {
        super(virtualDeviceIdentifier, name);
    }

    public static ChannelInFX find(Long identifier) {
        return lookup(identifier, ChannelInFX.class);
    }

    public void updateFromNetwork(ChannelIn data) {
        updateName(data.getName());
    }
}
