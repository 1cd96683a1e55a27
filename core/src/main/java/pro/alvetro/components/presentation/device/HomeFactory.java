/*
 * Keeps one shared instance that forwards device-home creation to whichever IHomeFactory was last
 * set, so setIHomeFactory must be called before create.
 */
package pro.alvetro.components.presentation.device;

import pro.alvetro.domain.FX.modelFX.VirtualDeviceFX;

/**
 * Holder that delegates home creation to the injected IHomeFactory.
 */
public class HomeFactory {

    private static final HomeFactory instance = new HomeFactory();
    private IHomeFactory iHomeFactory;

    public static HomeFactory getInstance() {
        return instance;
    }

    public void setIHomeFactory(IHomeFactory iHomeFactory) {
        this.iHomeFactory = iHomeFactory;
    }

    /**
     * With no factory set, the delegation throws NullPointerException.
     */
    public DeviceHome create(VirtualDeviceFX virtualDeviceFX) {
        return iHomeFactory.create(virtualDeviceFX);
    }
}
