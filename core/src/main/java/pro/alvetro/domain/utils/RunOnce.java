/*
 * Delays runnables on the shared scheduler and drops duplicates by id.
 */
package pro.alvetro.domain.utils;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

/**
 * Runs runnables after a delay; while one id is pending, further submissions with that id are
 * ignored.
 */
public class RunOnce {
    private final Set<Integer> pendingIds = ConcurrentHashMap.newKeySet();

    public void submit(RunOnceRunnable runnable, long delayMillis) {
        Integer id = runnable.getRunOnceRunnableId();
        // add is false while the id is pending; for example, id 7 submitted twice within a 500 ms
        // delay runs once.
        if (pendingIds.add(id)) {
            Executor.getScheduledExecutorService().schedule(() -> {
                // Cleared before run, so a submission made during the run schedules again.
                pendingIds.remove(id);
                runnable.run();
            }, delayMillis, TimeUnit.MILLISECONDS);
        }
    }
}
