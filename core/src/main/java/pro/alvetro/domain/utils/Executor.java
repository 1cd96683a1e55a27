/*
 * Shared daemon thread pools and thread starters. A cached pool runs ad-hoc tasks, one
 * single-thread scheduler runs timed ones, and extra single-thread executors or bare threads are
 * made on demand; daemon threads never keep the JVM alive. shutdown and
 * shutdownAndAwaitTermination stop pools.
 */
package pro.alvetro.domain.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

import org.apache.logging.log4j.LogManager;

/**
 * The program's shared thread pools and thread helpers; all threads are daemon threads.
 */
public class Executor {
    private static final ThreadFactory DAEMON_FACTORY = runnable -> {
        Thread thread = new Thread(runnable);
        thread.setDaemon(true);
        return thread;
    };
    private static final ExecutorService executor = Executors.newCachedThreadPool(DAEMON_FACTORY);
    /**
     * One thread: scheduled tasks run one after another, so a slow one delays every later one.
     */
    private static final ScheduledExecutorService scheduledExecutor = Executors.newSingleThreadScheduledExecutor(DAEMON_FACTORY);

    public static ExecutorService getExecutor() {
        return executor;
    }

    public static ScheduledExecutorService getScheduledExecutorService() {
        return scheduledExecutor;
    }

    public static ExecutorService newSingleThreadExecutor() {
        // A new executor on every call; the caller owns it and must shut it down, for instance
        // with shutdownAndAwaitTermination.
        return Executors.newSingleThreadExecutor(DAEMON_FACTORY);
    }

    public static void runInNewThread(Runnable runnable) {
        DAEMON_FACTORY.newThread(runnable).start();
    }

    public static void runInNewThread(Runnable runnable, String name) {
        Thread thread = DAEMON_FACTORY.newThread(runnable);
        thread.setName(name);
        thread.start();
    }

    /**
     * Shuts the shared pools down; running tasks may finish.
     */
    public static void shutdown() {
        scheduledExecutor.shutdown();
        // Does not wait; already-submitted tasks still run, while new submissions are rejected.
        executor.shutdown();
    }

    /**
     * Shuts the given executor down, waits up to 60 s for its tasks, then cancels what is left.
     */
    public static void shutdownAndAwaitTermination(ExecutorService executorService) {
        executorService.shutdown();
        try {
            if (!executorService.awaitTermination(60, TimeUnit.SECONDS)) {
                executorService.shutdownNow();
            }
        } catch (InterruptedException e) {
            LogManager.getLogger().warn(e.getMessage(), e);
            executorService.shutdownNow();
            // Restores the interrupt flag that the thrown InterruptedException cleared, so callers
            // up the stack still see it.
            Thread.currentThread().interrupt();
        }
    }
}
