/*
 * In-process data layer holding one StegoMap per kind of domain data and one message topic.
 * Writers call put or remove on a map, which hands the change synchronously to that map's
 * listeners on the calling thread; messages reach topic listeners the same way. shutdown ends all
 * delivery.
 */
package pro.alvetro.domain.stegocast;

import java.util.List;

import pro.alvetro.domain.data.ChannelIn;
import pro.alvetro.domain.data.ChannelOut;
import pro.alvetro.domain.data.ChannelTypeIn;
import pro.alvetro.domain.data.ChannelTypeOut;
import pro.alvetro.domain.data.Device;
import pro.alvetro.domain.data.DirectOut;
import pro.alvetro.domain.data.Property;
import pro.alvetro.domain.data.ReplicatedValue;
import pro.alvetro.domain.data.Value;
import pro.alvetro.domain.data.VirtualDevice;
import pro.alvetro.domain.data.message.AlvetroMessage;

/**
 * The in-process data layer: one map per kind of domain data (keyed by identifier) and a message
 * topic.
 */
public class StegoCast {

    /**
     * Separate maps mean a listener registered on one hears only puts of that kind.
     */
    private final StegoMap<Long, VirtualDevice> virtualDeviceMap = new StegoMap<>();
    private final StegoMap<Long, ChannelIn> channelInMap = new StegoMap<>();
    private final StegoMap<Long, ChannelOut> channelOutMap = new StegoMap<>();
    private final StegoMap<Long, ChannelTypeIn> channelTypeInMap = new StegoMap<>();
    private final StegoMap<Long, ChannelTypeOut> channelTypeOutMap = new StegoMap<>();
    private final StegoMap<Long, Device> deviceMap = new StegoMap<>();
    private final StegoMap<Long, DirectOut> directOutMap = new StegoMap<>();
    private final StegoMap<Long, Property> propertyMap = new StegoMap<>();
    private final StegoMap<Long, Value> valueMap = new StegoMap<>();
    /**
     * Replicated values are keyed by their string identifier instead of a Long.
     */
    private final StegoMap<String, ReplicatedValue> replicatedValueMap = new StegoMap<>();
    /**
     * Carries AlvetroMessage to every listener registered at publish time; nothing is stored for
     * later listeners.
     */
    private final Topic<AlvetroMessage> messageTopic = new Topic<>();

    /**
     * The getters return the live maps, not copies, so listeners added through them are the ones
     * shutdown drops.
     */
    public StegoMap<Long, VirtualDevice> getVirtualDeviceMap() {
        return virtualDeviceMap;
    }

    public StegoMap<Long, ChannelIn> getChannelInMap() {
        return channelInMap;
    }

    public StegoMap<Long, ChannelOut> getChannelOutMap() {
        return channelOutMap;
    }

    public StegoMap<Long, ChannelTypeIn> getChannelTypeInMap() {
        return channelTypeInMap;
    }

    public StegoMap<Long, ChannelTypeOut> getChannelTypeOutMap() {
        return channelTypeOutMap;
    }

    public StegoMap<Long, Device> getDeviceMap() {
        return deviceMap;
    }

    public StegoMap<Long, DirectOut> getDirectOutMap() {
        return directOutMap;
    }

    public StegoMap<Long, Property> getPropertyMap() {
        return propertyMap;
    }

    public StegoMap<Long, Value> getValueMap() {
        return valueMap;
    }

    public StegoMap<String, ReplicatedValue> getReplicatedValueMap() {
        return replicatedValueMap;
    }

    public Topic<AlvetroMessage> getMessageTopic() {
        return messageTopic;
    }

    /**
     * Drops all data and listeners, so nothing is delivered any more.
     */
    public void shutdown() {
        // Each StegoMap.clear drops its listeners before its data, so no remove callbacks fire for
        // the dropped entries.
        List.of(virtualDeviceMap, channelInMap, channelOutMap, channelTypeInMap, channelTypeOutMap, deviceMap,
                directOutMap, propertyMap, valueMap, replicatedValueMap).forEach(StegoMap::clear);
        // After shutdown the maps and the topic stay usable: later puts are stored and later
        // publishes succeed, but only listeners added afterwards hear them.
        messageTopic.clear();
    }
}
