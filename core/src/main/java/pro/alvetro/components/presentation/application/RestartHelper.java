/*
 * Rebuilds the command line of the running JVM from system properties and the runtime MX bean,
 * then hands it to a shutdown hook. Nothing is launched until this JVM exits, and a launch failure
 * is only logged.
 */
package pro.alvetro.components.presentation.application;

import java.io.IOException;
import java.lang.management.ManagementFactory;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Restarts alvetro: once this JVM has shut down, a new one is started with the same java, JVM
 * options, classpath, main class and arguments.
 */
public class RestartHelper {

    private static final Logger LOGGER = LogManager.getLogger();

    /**
     * The shutdown may still be running, so the new JVM is started from a shutdown hook. Main class
     * and arguments come from "sun.java.command", split at spaces.
     */
    public void restart() {
        List<String> command = new ArrayList<>();
        command.add(Path.of(System.getProperty("java.home"), "bin", "java").toString());
        // Adds the JVM options this process was started with, ahead of the classpath.
        command.addAll(ManagementFactory.getRuntimeMXBean().getInputArguments());
        command.add("-cp");
        command.add(System.getProperty("java.class.path"));
        // Example: "pro.x.Main --a b" becomes the entries pro.x.Main, --a and b; a path or
        // argument that contains a space is split as well.
        command.addAll(List.of(System.getProperty("sun.java.command").split(" ")));
        LOGGER.info("Restart after shutdown: " + command);
        // Each call registers another hook, so calling restart twice starts two processes.
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            try {
                // inheritIO gives the new process this process's standard input, output and error
                // streams.
                new ProcessBuilder(command).inheritIO().start();
            } catch (IOException e) {
                LOGGER.error(e.getMessage(), e);
            }
        }));
    }
}
