/*
 * A channel-type mirror that keeps its input channels in an observable list, which callers fill
 * through the getter, and takes only its name from network updates.
 */
package pro.alvetro.domain.FX.modelFX;

import java.util.List;

import javafx.collections.FXCollections;

import pro.alvetro.domain.data.ChannelTypeIn;

/**
 * FX mirror of a channel type; holds its ChannelInFX channels.
 */
public class ChannelTypeInFX extends NamedElementFX {

    /**
     * Observable, so listeners registered on the list are told of each channel that is added or
     * removed.
     */
    private final List<ChannelInFX> channelInList = FXCollections.observableArrayList();

    public ChannelTypeInFX(long virtualDeviceIdentifier, String name) {
        super(virtualDeviceIdentifier, name);
    }

    public static ChannelTypeInFX find(Long identifier) {
        return lookup(identifier, ChannelTypeInFX.class);
    }

    public List<ChannelInFX> getChannelInList() {
        return channelInList;
    }

    public void updateFromNetwork(ChannelTypeIn data) {
        updateName(data.getName());
    }
}
