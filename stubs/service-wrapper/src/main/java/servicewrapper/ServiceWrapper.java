package servicewrapper;

import java.io.File;
import java.util.concurrent.TimeUnit;

import pro.alvetro.core.servicelauncher.ServiceLauncher;
import pro.alvetro.domain.utils.Executor;
import pro.alvetro.domain.utils.FoldersUtils;

/**
 * Stands in for the service wrapper host program: starts the service with
 * ServiceLauncher "start" on a thread, waits until a file named "stop" appears in the work
 * directory (FoldersUtils), then calls ServiceLauncher "stop" in the same JVM and ends the JVM.
 */
public class ServiceWrapper {
    public static void main(String[] args) throws InterruptedException {
        File stopFile = new File(FoldersUtils.getAlvetroActiveWorkDirectory() + "stop");
        // A stop file left from an earlier run would stop this one at once.
        stopFile.delete();

        Thread service = new Thread(() -> ServiceLauncher.main(new String[]{"start"}), "service-start");
        service.setDaemon(true);
        service.start();

        while (!stopFile.exists()) {
            Thread.sleep(500);
        }
        stopFile.delete();

        ServiceLauncher.main(new String[]{"stop"});
        // "stop" only launches the shutdown thread; its last step shuts the shared executor
        // down, so waiting for that lets the shutdown finish before the JVM ends.
        Executor.getExecutor().awaitTermination(60, TimeUnit.SECONDS);
        System.exit(0);
    }
}
