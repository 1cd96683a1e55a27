/*
 * Forwards ChannelIn map updates to the GUI: the key finds the matching ChannelInFX, which then
 * applies the new value via updateFromNetwork.
 */
package pro.alvetro.core.util.stegocast.listener.gui;

import pro.alvetro.domain.FX.modelFX.ChannelInFX;
import pro.alvetro.domain.data.ChannelIn;

public class ChannelInListener extends ComponentDomainListenerDecorator<ChannelIn> {

    @Override
    public void update(Long newKey, ChannelIn newVal) {
        ChannelInFX channelInFX = ChannelInFX.find(newKey);
        channelInFX.updateFromNetwork(newVal);
    }
}
