/*
 * Lets the host push each kind of domain change to a device's runtime controller and pull the
 * device's values back. Each controller belongs to one virtual device, which its identifier names.
 */
package pro.alvetro.api.device;

import pro.alvetro.domain.data.ChannelIn;
import pro.alvetro.domain.data.ChannelOut;
import pro.alvetro.domain.data.ChannelTypeIn;
import pro.alvetro.domain.data.ChannelTypeOut;
import pro.alvetro.domain.data.DirectOut;
import pro.alvetro.domain.data.Property;
import pro.alvetro.domain.data.Value;
import pro.alvetro.domain.data.VirtualDevice;

/**
 * Runtime controller of one physical device: receives the domain changes made on the GUI side
 * and reports the device's values.
 */
public interface Controller {
    /**
     * ControllerFactory registers the controller in ControllerService under this identifier, and
     * it passes the same identifier to createController.
     */
    long getVirtualDeviceId();

    /**
     * Each Ext method takes one changed domain element, with one method for each element type the
     * controller may need to apply.
     */
    void virtualDeviceChangedExt(VirtualDevice virtualDevice);

    void propertyChangedExt(Property property);

    void valueChangedExt(Value value);

    void channelInChangedExt(ChannelIn channelIn);

    void channelOutChangedExt(ChannelOut channelOut);

    void channelTypeInChangedExt(ChannelTypeIn channelTypeIn);

    void channelTypeOutChangedExt(ChannelTypeOut channelTypeOut);

    void directOutChangedExt(DirectOut directOut);

    /**
     * Reports the device's current values through the stegocast maps, flagged as updates from
     * the controller.
     */
    void pull();

    void kill() throws Exception;

    void disconnect() throws Exception;
}
