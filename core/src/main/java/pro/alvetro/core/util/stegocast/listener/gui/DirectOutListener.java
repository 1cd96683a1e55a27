/*
 * Forwards DirectOut map updates to the GUI: the key finds the matching DirectOutFX, which then
 * applies the new value via updateFromNetwork.
 */
package pro.alvetro.core.util.stegocast.listener.gui;

import pro.alvetro.domain.FX.modelFX.DirectOutFX;
import pro.alvetro.domain.data.DirectOut;

public class DirectOutListener extends ComponentDomainListenerDecorator<DirectOut> {

    @Override
    public void update(Long newKey, DirectOut newVal) {
        DirectOutFX directOutFX = DirectOutFX.find(newKey);
        directOutFX.updateFromNetwork(newVal);
    }
}
