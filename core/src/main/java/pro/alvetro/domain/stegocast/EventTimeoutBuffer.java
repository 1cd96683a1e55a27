/*
 * Process-wide shut-down flag with nothing buffered.
 */
package pro.alvetro.domain.stegocast;

import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.logging.log4j.LogManager;

/**
 * Buffer of stegocast events with timeouts. The in-process maps deliver every event at once, so
 * nothing is buffered; it keeps only its shut-down state.
 */
public class EventTimeoutBuffer {

    private static final AtomicBoolean shutdown = new AtomicBoolean();

    public static void shutdown() {
        // compareAndSet flips the flag once, so only the first of any number of shutdown calls,
        // even concurrent ones, logs.
        if (shutdown.compareAndSet(false, true)) {
            LogManager.getLogger().debug("Event timeout buffer shut down");
        }
    }
}
