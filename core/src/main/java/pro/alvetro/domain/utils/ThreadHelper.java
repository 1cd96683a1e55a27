/*
 * Lets any thread run code on the JavaFX application thread and block until it has finished. On
 * the FX thread itself the runnable runs at once. Queuing it there and then waiting would block
 * forever, because only that thread drains the queue. Any other thread wraps the runnable in a
 * FutureTask, queues it with Platform.runLater and waits on get.
 */
package pro.alvetro.domain.utils;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

import javafx.application.Platform;

/**
 * Runs code on the JavaFX application thread.
 */
public class ThreadHelper {
    /**
     * Runs inline when already on the FX thread; otherwise hands over and waits until it has
     * run. A RuntimeException thrown by the runnable reaches the caller.
     */
    public static void moveToFXThread(Runnable runnable) {
        if (Platform.isFxApplicationThread()) {
            runnable.run();
            return;
        }
        // The null result makes the Runnable a task whose get() can be waited on, and the task
        // records anything the runnable throws.
        FutureTask<Void> task = new FutureTask<>(runnable, null);
        Platform.runLater(task);
        try {
            task.get();
        } catch (InterruptedException e) {
            // An interrupt ends the wait without proof that the runnable has run. The flag is set
            // again so the caller still sees it, and the method then returns normally.
            Thread.currentThread().interrupt();
        } catch (ExecutionException e) {
            if (e.getCause() instanceof RuntimeException runtimeException) {
                throw runtimeException;
            }
            // An Error thrown by the runnable is not a RuntimeException, so it arrives here and
            // reaches the caller wrapped in IllegalStateException.
            throw new IllegalStateException(e.getCause());
        }
    }
}
