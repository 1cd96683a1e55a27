/*
 * Command-line entry point that runs a start or stop action on one shared instance. The first
 * argument picks the action and the rest are passed on. With no arguments it starts. Start hands
 * the remaining arguments to the headless main. Stop runs the close task from the task manager on
 * the calling thread.
 */
package pro.alvetro.core.servicelauncher;

import java.util.Arrays;
import java.util.Objects;

import org.apache.logging.log4j.LogManager;

import pro.alvetro.components.presentation.util.manager.TaskManager;
import pro.alvetro.core.headless.MainHeadless;

public class ServiceLauncher {

    private static final ServiceLauncher serviceInstance = new ServiceLauncher();

    public static void main(String[] args) {
        String cmd = "start";
        String[] appCmd = new String[]{};

        if (args.length > 0) {
            cmd = args[0];
            appCmd = Arrays.copyOfRange(args, 1, args.length);
        }

        // Any first argument other than start or stop does nothing.
        if (Objects.equals(cmd, "start")) {
            serviceInstance.start(appCmd);
        } else if (Objects.equals(cmd, "stop")) {
            serviceInstance.stop(appCmd);
        }
    }

    public void start(String[] args) {
        LogManager.getLogger().info("alvetro service started");
        MainHeadless.main(args);
    }

    public void stop(String[] args) {
        LogManager.getLogger().info("alvetro shutdown...");
        // run() executes the task synchronously here, so stop returns only after the task's call()
        // has returned.
        TaskManager.getInstance().getiTask().closeAlvetro().run();
    }
}
