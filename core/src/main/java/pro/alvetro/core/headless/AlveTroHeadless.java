/*
 * Starts the application without its windowed front end, on the JavaFX runtime. run marks the
 * process as headless, installs a handler that logs uncaught exceptions, sets up the Log4j
 * configuration and then hands control to JavaFX, which calls start. start clears the temporary
 * download folder and loads preferences. It then applies the replicator and device files through
 * HeadlessDataManager around the main initialisation, initialises each headless service and starts
 * each logger extension. Loading events and log messages reach this instance through the two event
 * buses it registers with.
 */
package pro.alvetro.core.headless;

import com.google.common.eventbus.Subscribe;

import java.io.File;
import java.io.InputStream;
import java.net.URI;
import java.nio.file.Files;
import java.util.List;
import java.util.Objects;

import javafx.application.Application;
import javafx.stage.Stage;

import org.apache.commons.io.FileUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.core.LoggerContext;

import pro.alvetro.api.logger.Log;
import pro.alvetro.api.services.HeadlessService;
import pro.alvetro.components.eventbus.AlvetroEventBus;
import pro.alvetro.components.eventbus.event.loading.LoadingFinished;
import pro.alvetro.components.eventbus.event.loading.LoadingStarted;
import pro.alvetro.components.plugin.PlugInManagerComponents;
import pro.alvetro.core.headless.data.HeadlessDataManager;
import pro.alvetro.core.util.InitAlvetroFacade;
import pro.alvetro.core.util.PlugInManager;
import pro.alvetro.domain.data.misc.logger.LoggerBus;
import pro.alvetro.domain.utils.FoldersUtils;
import pro.alvetro.domain.utils.AlvetroTypes;

public class AlveTroHeadless extends Application {
    private static final AlvetroTypes.AlvetroType HEADLESS = AlvetroTypes.AlvetroType.HEADLESS;
    private final static String LOG_CONFIGURATION_FILE = "log4j2.properties";

   public void run(String[] args)
    {
        AlvetroTypes.getInstance().setType(HEADLESS);

        // Installed before launch, so an uncaught exception on any thread started later is logged
        // with that thread's name.
        Thread.setDefaultUncaughtExceptionHandler((t, e) ->
                LogManager.getLogger().error("Uncaught Exception in Thread: "+t.getName()+": "+e.getMessage(), e)
        );

        setLoggerConfiguration();
        // Application.launch creates its own instance of this class, calls start on the JavaFX
        // application thread and returns only when the application exits.
        launch(args);
    }

    private void setLoggerConfiguration()
    {
        // The file name is appended directly to the work directory string, so that string must
        // already end with a separator.
        String configurationPath = FoldersUtils.getAlvetroActiveWorkDirectory()+ LOG_CONFIGURATION_FILE;
        try {
            java.nio.file.Path path = java.nio.file.Path.of(configurationPath);
            // An existing file is loaded. A missing one is copied out of the bundled resource so
            // later runs can find and edit it, while this run keeps whatever configuration Log4j
            // already has.
            if(Files.exists(path)) {
                tryLoadLoggerConfiguration(configurationPath);
            } else {
                copyDefaultLoggerConfiguration(configurationPath);
            }
        }
        catch (Exception ex) {
            LogManager.getLogger().error("Exception loading logger conf, reverting to default: "+ex.getMessage(), ex);
            setDefaultLoggerConfiguration();
        }
    }

    private void tryLoadLoggerConfiguration(String configurationPath) {
        // getContext(false) returns the shared context rather than one tied to the caller's class
        // loader. Setting its config location makes Log4j reconfigure from the given file.
        final LoggerContext context = (LoggerContext) LogManager.getContext(false);
        final URI configURI = new File(configurationPath).toURI();
        context.setConfigLocation(configURI);
    }

    private void copyDefaultLoggerConfiguration(String destination)
    {
        if(destination == null) {
            return;
        }

        try {
            URI dstUri = new File(destination).toURI();
            // If the resource is not on the class path, this stream is null and the copy throws;
            // that error is only logged.
            InputStream inputStream = AlveTroHeadless.class.getClassLoader().getResourceAsStream(LOG_CONFIGURATION_FILE);
            File dstFile = new File(dstUri);
            FileUtils.copyInputStreamToFile(inputStream, dstFile);
        }
        catch (Exception ex)
        {
            LogManager.getLogger().error(ex.getMessage(),ex);
        }
    }

    private void setDefaultLoggerConfiguration()
    {
        try {
            final LoggerContext context = (LoggerContext) LogManager.getContext(false);

            // requireNonNull turns a missing resource into an exception, which the catch below
            // logs, leaving the current logging setup in place.
            URI uri = Objects.requireNonNull(AlveTroHeadless.class.getClassLoader().getResource(LOG_CONFIGURATION_FILE)).toURI();
            context.setConfigLocation(uri);
        }
        catch (Exception ex)
        {
            LogManager.getLogger().error(ex.getMessage(),ex);
        }
    }

    private void cleanUp()
    {
        deleteTmpDownloadDirectory();
    }

    private void deleteTmpDownloadDirectory()
    {
        try{
            File directory = new File(FoldersUtils.getTmpDownloadDirectory());
            if(directory.exists()) {
                LogManager.getLogger().debug("Deleting temporary download folder...");
                FileUtils.deleteDirectory(directory);
            }
        }
        catch (Exception e){
            LogManager.getLogger().error(e.getMessage(),e);
        }
    }

    @Subscribe
    private void onLoadingStarted(LoadingStarted event) {
        LogManager.getLogger().debug("Load started...");
    }

    @Subscribe
    private void onLoadingFinished(LoadingFinished event) {
        LogManager.getLogger().debug("Load finished...");
    }

    @Override
    public void start(Stage primaryStage) throws Exception {
        LogManager.getLogger().info("Starting alvetro..");
        // Registered before initialisation so that any LoadingStarted or LoadingFinished event
        // posted during it reaches the subscribers in this class.
        AlvetroEventBus.getInstance().register(this);

        cleanUp();

        InitAlvetroFacade.getInstance().initPreferences();
        HeadlessDataManager headlessDataManager = new HeadlessDataManager();
        // Replicator settings are written into preferences after the preferences are loaded and
        // before the main initialisation. Device entries are applied only after that
        // initialisation.
        headlessDataManager.manageReplicatorData();

        InitAlvetroFacade.getInstance().init(false, true);

        headlessDataManager.manageDevicesData();
        initHeadlessServices();

        LoggerBus.getInstance().getBus().register(this);

        List<pro.alvetro.api.logger.Logger> loggers = PlugInManagerComponents.getInstance().getIPlugInManager().getExtensions(pro.alvetro.api.logger.Logger.class);
        for(pro.alvetro.api.logger.Logger logger : loggers) {
            logger.start();
        }
    }

    private void initHeadlessServices() {
        // Services are initialised one after another, in the order the plug-in manager returns
        // them. An exception from any init propagates out of start.
        List<HeadlessService> extensions = PlugInManager.getInstance().getExtensions(HeadlessService.class);
        for(HeadlessService extension : extensions) {
            String name = extension.getName();
            LogManager.getLogger().info("Initializing service \""+name+"\"...");
            extension.init();
            LogManager.getLogger().info("...\""+name+"\" initialized!");
        }
    }

    @Subscribe
    private void onLogEvent(Log log) {
        String message = log.getMessage();
        LogManager.getLogger().debug("LOG MESSAGE: '" + log.getSource() + "'\n" + message);
    }
}
