/*
 * Topic listener for AlvetroMessage that only logs each message at info level, plus a static slot
 * for the IAlveTroMessageManager that stays null until its setter runs.
 */
package pro.alvetro.domain.data.message;

import org.apache.logging.log4j.LogManager;

import pro.alvetro.domain.stegocast.TopicListener;

/**
 * Listener on the stegocast message topic; also holds the message manager used by the domain.
 */
public class AlvetroMessageListener implements TopicListener<AlvetroMessage> {

    private static IAlveTroMessageManager iAlveTroMessageManager;

    public static IAlveTroMessageManager getiAlveTroMessageManager() {
        return iAlveTroMessageManager;
    }

    public static void setiAlveTroMessageManager(IAlveTroMessageManager messageManager) {
        iAlveTroMessageManager = messageManager;
    }

    @Override
    public void onMessage(AlvetroMessage message) {
        // Runs on the publishing thread, since Topic.publish calls its listeners directly.
        LogManager.getLogger().info("Message received: " + message);
    }
}
