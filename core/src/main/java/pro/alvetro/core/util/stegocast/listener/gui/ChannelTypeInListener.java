/*
 * Forwards ChannelTypeIn map updates to the GUI: the key finds the matching ChannelTypeInFX, which
 * applies the value, with filtering inherited from ComponentDomainListenerDecorator.
 */
package pro.alvetro.core.util.stegocast.listener.gui;

import pro.alvetro.domain.FX.modelFX.ChannelTypeInFX;
import pro.alvetro.domain.data.ChannelTypeIn;

public class ChannelTypeInListener extends ComponentDomainListenerDecorator<ChannelTypeIn> {

    @Override
    public void update(Long newKey, ChannelTypeIn newVal) {
        ChannelTypeInFX channelTypeInFX = ChannelTypeInFX.find(newKey);
        channelTypeInFX.updateFromNetwork(newVal);
    }
}
