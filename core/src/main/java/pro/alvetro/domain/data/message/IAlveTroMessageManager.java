/*
 * Contract for pushing a device and for sending push and pull requests that pair a unique id with
 * a virtual-device identifier.
 */
package pro.alvetro.domain.data.message;

/**
 * Sends system messages about virtual devices over the stegocast message topic.
 */
public interface IAlveTroMessageManager {

    void pushDevice(Long virtualDeviceIdentifier);

    void sendPushVirtualDeviceToSerialMsg(String uniqueId, Long virtualDeviceIdentifier);

    void sendPullVirtualDeviceToSerialMsg(String uniqueId, Long virtualDeviceIdentifier);
}
