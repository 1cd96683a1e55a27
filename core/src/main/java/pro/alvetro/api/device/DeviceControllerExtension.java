/*
 * Plug-in factory that ControllerFactory picks by an exact device-type match to build a device's
 * controller.
 */
package pro.alvetro.api.device;

import org.pf4j.ExtensionPoint;

/**
 * Creates the controllers of one device type.
 */
public interface DeviceControllerExtension extends ExtensionPoint {
    String getDeviceType();

    Controller createController(long virtualDeviceId, String ip);
}
