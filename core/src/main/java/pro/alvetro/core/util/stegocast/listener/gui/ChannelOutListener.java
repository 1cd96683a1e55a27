/*
 * Forwards ChannelOut map updates to the GUI: the key finds the matching ChannelOutFX, which then
 * applies the new value via updateFromNetwork.
 */
package pro.alvetro.core.util.stegocast.listener.gui;

import pro.alvetro.domain.FX.modelFX.ChannelOutFX;
import pro.alvetro.domain.data.ChannelOut;

public class ChannelOutListener extends ComponentDomainListenerDecorator<ChannelOut> {

    @Override
    public void update(Long newKey, ChannelOut newVal) {
        ChannelOutFX channelOutFX = ChannelOutFX.find(newKey);
        channelOutFX.updateFromNetwork(newVal);
    }
}
