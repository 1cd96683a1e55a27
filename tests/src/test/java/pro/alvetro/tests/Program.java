/*
 * Brings the program up once per JVM, either through the GUI program's init or as the headless
 * service, and records every formatted log message in a shared list for tests to inspect. Both
 * start methods set workDirectory and the alvetro.workdir property before anything else runs, so
 * the program sees the test's directory from its first read. device builds a device with its
 * controller, and onFX runs work on the FX thread.
 */
package pro.alvetro.tests;

import javafx.application.Platform;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.core.LogEvent;
import org.apache.logging.log4j.core.LoggerContext;
import org.apache.logging.log4j.core.appender.AbstractAppender;
import pro.alvetro.components.controller.ControllerFactory;
import pro.alvetro.core.servicelauncher.ServiceLauncher;
import pro.alvetro.core.util.InitAlvetroFacade;
import pro.alvetro.domain.FX.modelFX.DeviceFX;
import pro.alvetro.domain.FX.modelFX.VirtualDeviceFX;
import pro.alvetro.domain.utils.AlvetroTypes;
import pro.alvetro.domain.utils.ThreadHelper;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Starts the program in the test JVM as the GUI program does before its window: a work directory
 * of the test's own, the JavaFX toolkit and the two init phases (which install the bundled
 * stand-in plug-in). Also captures what the program logs.
 */
public final class Program {

    public static final String TYPE = "BridgeManager";
    /**
     * Thread-safe because log events can arrive from any thread while tests read the list; nothing
     * ever clears it.
     */
    public static final List<String> log = new CopyOnWriteArrayList<>();
    /**
     * Null until a start method runs; start treats a non-null value as proof that the program is
     * already up, and this includes a directory set by startHeadless.
     */
    public static Path workDirectory;

    private Program() {
    }

    public static synchronized void start() throws Exception {
        // Returns early on repeat calls from several test classes in one JVM, because
        // Platform.startup throws if the toolkit is already running.
        if (workDirectory != null) {
            return;
        }
        workDirectory = Files.createTempDirectory("alvetro");
        // Set before captureLog and init so that the program's init reads this property and not
        // another directory.
        System.setProperty("alvetro.workdir", workDirectory.toString());
        captureLog();
        // The empty runnable only starts the FX toolkit, which code that moves work to the FX
        // thread needs.
        Platform.startup(() -> { });
        AlvetroTypes.getInstance().setType(AlvetroTypes.AlvetroType.GUI);
        InitAlvetroFacade.getInstance().initPreferences();
        InitAlvetroFacade.getInstance().init(false, false);
    }

    /**
     * Starts the headless service in the test JVM as the service wrapper does (ServiceLauncher
     * "start" on a thread of its own), in a work directory the caller has filled.
     */
    public static synchronized void startHeadless(Path directory) {
        workDirectory = directory;
        System.setProperty("alvetro.workdir", directory.toString());
        captureLog();
        // ServiceLauncher.main may run for the life of the service, so it gets a daemon thread
        // that won't keep the test JVM alive; this method returns without waiting for the service
        // to start.
        Thread service = new Thread(() -> ServiceLauncher.main(new String[]{"start"}), "service-start");
        service.setDaemon(true);
        service.start();
    }

    static void captureLog() {
        LoggerContext context = (LoggerContext) LogManager.getContext(false);
        // This appender keeps only the formatted message text and drops the level and the logger
        // name.
        AbstractAppender appender = new AbstractAppender("test", null, null, true, null) {
            @Override
            public void append(LogEvent event) {
                log.add(event.getMessage().getFormattedMessage());
            }
        };
        appender.start();
        // It is registered with the configuration and attached to the root logger, so events from
        // loggers that pass them to the root reach it.
        context.getConfiguration().addAppender(appender);
        context.getRootLogger().addAppender(appender);
    }

    /**
     * A device of the stand-in type with its controller for the ip, as the project file does it.
     */
    public static VirtualDeviceFX device(String ip) {
        // Creates a device of TYPE and returns its identifier, then attaches a controller for ip;
        // DeviceFX.find then uses that identifier to reach the virtual device.
        long deviceIdentifier = ControllerFactory.createControllableDevice(TYPE);
        ControllerFactory.create(deviceIdentifier, ip);
        return DeviceFX.find(deviceIdentifier).getVirtualDeviceFX();
    }

    public static void onFX(Runnable runnable) {
        ThreadHelper.moveToFXThread(runnable);
    }
}
