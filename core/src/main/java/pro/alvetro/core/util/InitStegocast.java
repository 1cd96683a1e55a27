/*
 * Attaches listeners to the shared StegoCast maps and message topic held by StegoCastRepository.
 * init registers controller listeners, then system-controller listeners, then GUI listeners, so a
 * map watched by several groups receives them in that order. The value map ends up with three
 * listeners and the replicated value map with two. initController also hands the
 * AlveTroMessageManager singleton to PushPullVirtualDeviceHelper and AlvetroMessageListener.
 */
package pro.alvetro.core.util;

import pro.alvetro.components.presentation.util.PushPullVirtualDeviceHelper;
import pro.alvetro.components.util.AlveTroMessageManager;
import pro.alvetro.core.util.stegocast.listener.gui.ChannelInListener;
import pro.alvetro.core.util.stegocast.listener.gui.ChannelOutListener;
import pro.alvetro.core.util.stegocast.listener.gui.ChannelTypeInListener;
import pro.alvetro.core.util.stegocast.listener.gui.ChannelTypeOutListener;
import pro.alvetro.core.util.stegocast.listener.gui.DeviceListener;
import pro.alvetro.core.util.stegocast.listener.gui.DirectOutListener;
import pro.alvetro.core.util.stegocast.listener.gui.PropertyListener;
import pro.alvetro.core.util.stegocast.listener.gui.ReplicatedValueListener;
import pro.alvetro.core.util.stegocast.listener.gui.ValueListener;
import pro.alvetro.core.util.stegocast.listener.gui.VirtualDeviceListener;
import pro.alvetro.domain.data.message.AlvetroMessageListener;
import pro.alvetro.domain.stegocast.StegoCast;
import pro.alvetro.domain.stegocast.StegoCastRepository;

public class InitStegocast {

    /**
     * Called from InitAlvetroFacade.initBack before triggers are loaded.
     */
    public static void init(){
        initController();
        initGUIListeners();
    }

    /**
     * Controller listeners are registered before the message manager is handed to
     * PushPullVirtualDeviceHelper and AlvetroMessageListener.
     */
    public static void initController() {
        // Being public, this can be called without initGUIListeners, which leaves only the
        // controller and system-controller listeners in place.
        initControllerListeners();
        initSystemControllerListeners();
        PushPullVirtualDeviceHelper.setiAlveTroMessageManager(AlveTroMessageManager.getInstance());
        AlvetroMessageListener.setiAlveTroMessageManager(AlveTroMessageManager.getInstance());
    }

    /**
     * Adds ten GUI listeners, one per map. These include the device map and the replicated value
     * map, which the controller group does not watch.
     */
    private static void initGUIListeners(){
        StegoCast stegocast = StegoCastRepository.getInstance();
        stegocast.getVirtualDeviceMap().addListener(new VirtualDeviceListener());
        stegocast.getChannelInMap().addListener(new ChannelInListener());
        stegocast.getChannelOutMap().addListener(new ChannelOutListener());
        stegocast.getChannelTypeInMap().addListener(new ChannelTypeInListener());
        stegocast.getChannelTypeOutMap().addListener(new ChannelTypeOutListener());
        stegocast.getDeviceMap().addListener(new DeviceListener());
        stegocast.getDirectOutMap().addListener(new DirectOutListener());
        stegocast.getPropertyMap().addListener(new PropertyListener());
        stegocast.getValueMap().addListener(new ValueListener());
        stegocast.getReplicatedValueMap().addListener(new ReplicatedValueListener());
    }

    /**
     * The controller listener classes share simple names with the imported GUI ones, so they are
     * referenced by fully qualified name. Eight maps get a controller listener, and the message
     * topic gets an AlvetroMessageListener.
     */
    private static void initControllerListeners(){
        StegoCast stegocast = StegoCastRepository.getInstance();
        stegocast.getVirtualDeviceMap().addListener(new pro.alvetro.core.util.stegocast.listener.controller.VirtualDeviceListener());
        stegocast.getChannelTypeInMap().addListener(new pro.alvetro.core.util.stegocast.listener.controller.ChannelTypeInListener());
        stegocast.getChannelInMap().addListener(new pro.alvetro.core.util.stegocast.listener.controller.ChannelInListener());
        stegocast.getChannelTypeOutMap().addListener(new pro.alvetro.core.util.stegocast.listener.controller.ChannelTypeOutListener());
        stegocast.getChannelOutMap().addListener(new pro.alvetro.core.util.stegocast.listener.controller.ChannelOutListener());
        stegocast.getDirectOutMap().addListener(new pro.alvetro.core.util.stegocast.listener.controller.DirectOutListener());
        stegocast.getPropertyMap().addListener(new pro.alvetro.core.util.stegocast.listener.controller.PropertyListener());
        stegocast.getValueMap().addListener(new pro.alvetro.core.util.stegocast.listener.controller.ValueListener());
        stegocast.getMessageTopic().addListener(new AlvetroMessageListener());
    }

    /**
     * Adds a second listener to the value map and one to the replicated value map, both from the
     * system-controller package, next to the listeners the other groups add.
     */
    private static void initSystemControllerListeners(){
        StegoCast stegocast = StegoCastRepository.getInstance();
        stegocast.getValueMap().addListener(new pro.alvetro.core.util.stegocast.listener.systemcontroller.ValueListener());
        stegocast.getReplicatedValueMap().addListener(new pro.alvetro.core.util.stegocast.listener.systemcontroller.ReplicatedValueListener());
    }
}
