/*
 * Forwards ChannelTypeOut map updates to the GUI: the key finds the matching ChannelTypeOutFX,
 * which applies the value, with filtering inherited from ComponentDomainListenerDecorator.
 */
package pro.alvetro.core.util.stegocast.listener.gui;

import pro.alvetro.domain.FX.modelFX.ChannelTypeOutFX;
import pro.alvetro.domain.data.ChannelTypeOut;

public class ChannelTypeOutListener extends ComponentDomainListenerDecorator<ChannelTypeOut> {

    @Override
    public void update(Long newKey, ChannelTypeOut newVal) {
        ChannelTypeOutFX channelTypeOutFX = ChannelTypeOutFX.find(newKey);
        channelTypeOutFX.updateFromNetwork(newVal);
    }
}
