/*
 * Turns each IAlveTroMessageManager call into an AlvetroMessage tagged with one of three type
 * constants, and publishes it on the stegocast message topic through the single shared instance.
 */
package pro.alvetro.components.util;

import pro.alvetro.domain.data.message.AlvetroMessage;
import pro.alvetro.domain.data.message.IAlveTroMessageManager;
import pro.alvetro.domain.stegocast.StegoCastRepository;

/**
 * Sends system messages by publishing them on the stegocast message topic.
 */
public class AlveTroMessageManager implements IAlveTroMessageManager {

    /**
     * One type string per interface method; the string is what tells the three kinds of published
     * message apart.
     */
    public static final String PUSH_DEVICE = "PUSH_DEVICE";
    public static final String PUSH_VIRTUAL_DEVICE_TO_SERIAL = "PUSH_VIRTUAL_DEVICE_TO_SERIAL";
    public static final String PULL_VIRTUAL_DEVICE_TO_SERIAL = "PULL_VIRTUAL_DEVICE_TO_SERIAL";

    private static final AlveTroMessageManager instance = new AlveTroMessageManager();

    public static AlveTroMessageManager getInstance() {
        return instance;
    }

    private AlveTroMessageManager() {
    }

    /**
     * Every send goes through this one step, which builds a new message for each call and hands it
     * to the topic fetched from the repository at that moment.
     */
    private void publish(String type, String uniqueId, Long virtualDeviceIdentifier) {
        StegoCastRepository.getInstance().getMessageTopic().publish(new AlvetroMessage(type, uniqueId, virtualDeviceIdentifier));
    }

    @Override
    public void pushDevice(Long virtualDeviceIdentifier) {
        // A device push has no unique id, so the message's uniqueId is null.
        publish(PUSH_DEVICE, null, virtualDeviceIdentifier);
    }

    @Override
    public void sendPushVirtualDeviceToSerialMsg(String uniqueId, Long virtualDeviceIdentifier) {
        publish(PUSH_VIRTUAL_DEVICE_TO_SERIAL, uniqueId, virtualDeviceIdentifier);
    }

    @Override
    public void sendPullVirtualDeviceToSerialMsg(String uniqueId, Long virtualDeviceIdentifier) {
        publish(PULL_VIRTUAL_DEVICE_TO_SERIAL, uniqueId, virtualDeviceIdentifier);
    }
}
