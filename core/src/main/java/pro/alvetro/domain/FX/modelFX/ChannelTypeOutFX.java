/*
 * A channel-type mirror that keeps its output channels in an observable list, filled by callers
 * through the getter, while network updates change only its name.
 */
package pro.alvetro.domain.FX.modelFX;

import java.util.List;

import javafx.collections.FXCollections;

import pro.alvetro.domain.data.ChannelTypeOut;

/**
 * FX mirror of a channel type; holds its ChannelOutFX channels.
 */
public class ChannelTypeOutFX extends NamedElementFX {

    /**
     * Observable, so listeners registered on the list are told of each output channel that is
     * added or removed.
     */
    private final List<ChannelOutFX> channelOutList = FXCollections.observableArrayList();

    public ChannelTypeOutFX(long virtualDeviceIdentifier, String name) {
        super(virtualDeviceIdentifier, name);
    }

    public static ChannelTypeOutFX find(Long identifier) {
        return lookup(identifier, ChannelTypeOutFX.class);
    }

    public List<ChannelOutFX> getChannelOutList() {
        return channelOutList;
    }

    public void updateFromNetwork(ChannelTypeOut data) {
        updateName(data.getName());
    }
}
