/*
 * Shuts the application down in a fixed order and afterwards waits for the JVM's non-daemon
 * threads to finish. shutdown first runs shutdownProject, which holds SaveProjectTask.lock while
 * it stores GUI state or autosaves, stops device-list refresh and event buffering, runs plug-in
 * shutdown hooks, disconnects controllers and stops services. It then closes the main stage, the
 * StegoCast repository and Executor. Each step has its own try block, so a failure is logged and
 * the later steps still run.
 */
package pro.alvetro.core.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Future;

import javafx.application.Platform;
import javafx.stage.Screen;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import pro.alvetro.api.device.Controller;
import pro.alvetro.api.device.ShutdownExtension;
import pro.alvetro.api.services.Service;
import pro.alvetro.components.controller.ControllerService;
import pro.alvetro.components.preferences.AlvetroPreferencesFacade;
import pro.alvetro.components.preferences.AlvetroStorageHandler;
import pro.alvetro.components.presentation.stage.main.MainStageRepository;
import pro.alvetro.components.presentation.util.manager.LayoutManager;
import pro.alvetro.components.presentation.util.tray.TrayIcon;
import pro.alvetro.components.project.SaveProjectTask;
import pro.alvetro.components.remote.RemoteControllerHelper;
import pro.alvetro.components.util.RefreshDeviceListService;
import pro.alvetro.components.util.VisualBoundsHolder;
import pro.alvetro.domain.stegocast.EventTimeoutBuffer;
import pro.alvetro.domain.stegocast.StegoCastRepository;
import pro.alvetro.domain.utils.Executor;
import pro.alvetro.domain.utils.AlvetroTypes;
import pro.alvetro.domain.utils.ThreadHelper;

public class ShutdownAlvetroFacade {
    /**
     * Shared preferences facade; shutdownProject writes the last global-view screen index and the
     * selected main panel into it.
     */
    public static final AlvetroPreferencesFacade preferencesFacade =
            AlvetroPreferencesFacade.getInstance();
    private static final Logger LOGGER = LogManager.getLogger();
    private static final ShutdownAlvetroFacade instance = new ShutdownAlvetroFacade();
    public static ShutdownAlvetroFacade getInstance() {
        return instance;
    }
    private ShutdownAlvetroFacade(){
    }

    /**
     * Returns at once, because the teardown runs on the new thread, so the caller cannot tell when
     * it has finished.
     */
    public void shutdownInNewThread(){
        Thread thread = new Thread(this::shutdown);
        thread.start();
    }

    private void shutdown(){
        try {
            shutdownProject();
        } catch (Exception e) {
            LOGGER.warn(e.getMessage(), e);
        }

        try {
            // Implicit exit lets the JavaFX runtime end once its last window closes; closing the
            // main stage is handed to ThreadHelper.moveToFXThread.
            Platform.setImplicitExit(true);
            ThreadHelper.moveToFXThread(() -> MainStageRepository.getInstance().getMainStage().close());
        } catch (Exception e) {
            LOGGER.warn(e.getMessage(), e);
        }

        try {
            StegoCastRepository.getInstance().shutdown();
        } catch (Exception e) {
            LOGGER.warn(e.getMessage(), e);
        }
        try {
            Executor.shutdown();
        } catch (Exception e) {
            LOGGER.warn(e.getMessage(), e);
        }
    }

    private void shutdownProject(){
        // The lock is taken before anything is torn down and released at the end, so code guarded
        // by the same lock cannot run during teardown; this call blocks while another holder keeps
        // it.
        LogManager.getLogger().info("Acquiring Save Task lock...");
        SaveProjectTask.lock.lock();
        LogManager.getLogger().info("Acquired!");
        // GUI mode: the screen index and the selected panel are read from live window state, so
        // they are stored before any window closes.
        if (Objects.equals(AlvetroTypes.getInstance().getType(), AlvetroTypes.AlvetroType.GUI)) {

            VisualBoundsHolder visualBoundsHolder = VisualBoundsHolder.getInstance();
            Screen globalViewScreen = visualBoundsHolder.getGlobalViewCurrentScreen();
            int screenIndex = visualBoundsHolder.getScreenIndex(globalViewScreen);
            preferencesFacade.setLastGvScreen(screenIndex);
            preferencesFacade.setMainPanel(MainStageRepository.getInstance().getMainStage().getSelectedPanel());

            // This is queued on the FX thread without waiting, so windows may still be open while
            // the code below runs.
            Platform.runLater(() -> {
                LayoutManager.closeAllWindows();
                TrayIcon.getInstance().hide();
            });
        }

        // Headless mode has no window state to record; an autosave runs synchronously instead, and
        // if it fails the error is logged and shutdown continues.
        if (Objects.equals(AlvetroTypes.getInstance().getType(), AlvetroTypes.AlvetroType.HEADLESS)){
            try {
                AutoSaveRunnable autoSaveRunnable = new AutoSaveRunnable();
                autoSaveRunnable.run();
            } catch (Exception e) {
                LogManager.getLogger().error("Error in autosave: " + e.getMessage(), e);
            }
        }

        try {
            RefreshDeviceListService.getInstance().shutdown();
        } catch (Exception e) {
            LOGGER.warn(e.getMessage(), e);
        }
        try {
            EventTimeoutBuffer.shutdown();
        } catch (Exception e) {
            LOGGER.warn(e.getMessage(), e);
        }

        List<ShutdownExtension> shutdownExtensions = PlugInManager.getInstance().getExtensions(ShutdownExtension.class);
        for (ShutdownExtension shutdownExtension : shutdownExtensions) {
            try {
                shutdownExtension.shutdown();
            } catch (Exception e) {
                LOGGER.warn(e.getMessage(), e);
            }
        }
        Collection<Controller> controllers = ControllerService.getControllers();

        // The loop iterates a copy, so it does not walk the live controller collection while
        // controllers disconnect.
        List<Controller> controllerList = new ArrayList<>(controllers);
        for (Controller controller : controllerList) {
            try {
                controller.disconnect();
            } catch (Exception e) {
                LOGGER.warn(e.getMessage(), e);
            }
        }


        List<Service> serviceList = PlugInManager.getInstance().getExtensions(Service.class);

        for (Service service : serviceList) {
            try {
                LOGGER.info("Shutdown '" + service.getName() + "'");
                // stop may return null; otherwise get blocks until that service has stopped, so
                // services stop one after another.
                Future<Void> stop = service.stop();
                if (stop != null) {
                    stop.get();
                }
                LOGGER.info("Done!");
            } catch (Exception e) {
                LOGGER.error(e.getMessage(), e);
            }
        }
        SaveProjectTask.lock.unlock();

    }

    /**
     * Saves preferences, and the remote configuration when it is enabled, then counts non-daemon
     * threads once per second, up to 10 times. It returns true as soon as only one is left; for
     * example, counts of 3, 2 and then 1 return on the third check after about 2 seconds. If all
     * 10 checks fail, it sleeps about 10 seconds in total, logs each remaining thread and returns
     * false.
     */
    public boolean awaitNonDaemonThreads() {
        try {
            AlvetroStorageHandler.getInstance().savePreferences();
            boolean remoteControllerActive = AlvetroPreferencesFacade.getInstance().isRemoteControllerActive();
            if (remoteControllerActive) {
                RemoteControllerHelper.exportAllRemoteConfiguration();
            }
        } catch (Exception e) {
            LOGGER.warn(e.getMessage(), e);
        }


        int ct = 0;
        for ( int i = 0; i < 10; i++ ) {

            ct = 0;
            final Set<Thread> threadSet = Thread.getAllStackTraces().keySet();
            for ( final Thread t : threadSet ) {
                if ( !t.isDaemon() ) {
                    ct++;
                }
            }

            LogManager.getLogger().info( "Number of Non Daemon threads [" + ct + "]" );
            if ( ct == 1 ) {
                return true;
            }

            try {
                Thread.sleep( 1000 );
            }
            catch ( final InterruptedException e ) {
                // do nothing
            }
        }

        if ( ct > 1 ) {
            final Set<Thread> threadSet = Thread.getAllStackTraces().keySet();
            for ( final Thread t : threadSet ) {
                if ( !t.isDaemon() ) {
                    LogManager.getLogger().warn( "Non-daemon thread [" + t.getName() + "]" );
                    // A throwaway exception carries the other thread's stack trace, so the logger
                    // prints where that thread currently is.
                    final Exception e = new Exception();
                    e.setStackTrace( t.getStackTrace() );
                    LogManager.getLogger().warn( "Stack Trace", e );
                }
            }
        }

        return false;
    }
}
