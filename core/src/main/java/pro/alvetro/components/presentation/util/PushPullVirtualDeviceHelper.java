/*
 * Stores one message manager in a static field shared by the whole application; each call to the
 * setter replaces the previous one.
 */
package pro.alvetro.components.presentation.util;

import pro.alvetro.domain.data.message.IAlveTroMessageManager;

/**
 * Holds the message manager through which virtual devices are pushed and pulled.
 */
public class PushPullVirtualDeviceHelper {

    private static IAlveTroMessageManager iAlveTroMessageManager;

    public static void setiAlveTroMessageManager(IAlveTroMessageManager iAlveTroMessageManager) {
        PushPullVirtualDeviceHelper.iAlveTroMessageManager = iAlveTroMessageManager;
    }
}
