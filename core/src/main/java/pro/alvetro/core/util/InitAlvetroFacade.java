/*
 * Bootstraps the application in two phases on one eagerly created singleton. initPreferences loads
 * the version, starts the plugins and loads stored preferences. init then wires the back end,
 * optionally restores saved state, starts services and autosave, and finishes setup on the FX
 * thread. Only after that does it release threads blocked in waitForInit. initPreferences must run
 * first, because it assigns the preferences facade that initBack and afterStart read. Progress is
 * announced on the event bus with LoadingStarted and LoadingFinished.
 */
package pro.alvetro.core.util;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Objects;
import java.util.Properties;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import javafx.beans.Observable;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import pro.alvetro.api.device.InitExtension;
import pro.alvetro.api.services.Service;
import pro.alvetro.api.util.AutoRestore;
import pro.alvetro.components.eventbus.AlvetroEventBus;
import pro.alvetro.components.eventbus.event.loading.LoadingFinished;
import pro.alvetro.components.eventbus.event.loading.LoadingStarted;
import pro.alvetro.components.eventbus.listener.AlertListener;
import pro.alvetro.components.feature.FeatureFactory;
import pro.alvetro.components.plugin.PlugInManagerComponents;
import pro.alvetro.components.preferences.AlvetroPreferencesData;
import pro.alvetro.components.preferences.AlvetroPreferencesFacade;
import pro.alvetro.components.preferences.AlvetroStorageHandler;
import pro.alvetro.components.presentation.checkforupdates.domain.Branch;
import pro.alvetro.components.presentation.util.manager.TaskManager;
import pro.alvetro.components.remote.RemoteControllerHelper;
import pro.alvetro.components.scheduler.SchedulerJobRepository;
import pro.alvetro.components.trigger.core.ManagersRepo;
import pro.alvetro.components.trigger.keyboard.KeyboardAdapter;
import pro.alvetro.components.trigger.keyboard.KeyboardManager;
import pro.alvetro.components.util.RefreshDeviceListService;
import pro.alvetro.core.communication.CustomClassLoader;
import pro.alvetro.core.presentation.HomeFactory;
import pro.alvetro.core.task.Tasks;
import pro.alvetro.core.trigger.TriggerManager;
import pro.alvetro.domain.FX.trigger.TriggerManagerDomain;
import pro.alvetro.domain.factory.VirtualDeviceInitializerRepository;
import pro.alvetro.domain.feature.FeatureFactoryRepository;
import pro.alvetro.domain.plugin.PlugInManagerDomain;
import pro.alvetro.domain.tab.TabNames;
import pro.alvetro.domain.utils.CustomClassLoaderRepository;
import pro.alvetro.domain.utils.Executor;
import pro.alvetro.domain.utils.FoldersUtils;
import pro.alvetro.domain.utils.AlvetroTypes;
import pro.alvetro.domain.utils.LevelMeterPeakRepo;
import pro.alvetro.domain.utils.ThreadHelper;
import pro.alvetro.domain.utils.version.Version;
import pro.alvetro.domain.utils.version.VersionRepository;

public class InitAlvetroFacade {

    public final static Logger LOGGER = LogManager.getLogger();

    /**
     * Assigned only in setBranch, so it stays null until initPreferences has run.
     */
    private AlvetroPreferencesFacade preferencesFacade;

    /**
     * Read and written under initLock; it becomes true once, in afterStart, and nothing sets it
     * back.
     */
    private static boolean isInitialized = false;
    private static final Lock initLock = new ReentrantLock();
    private static final Condition initCond = initLock.newCondition();

    private static final InitAlvetroFacade instance = new InitAlvetroFacade();
    public static InitAlvetroFacade getInstance() {return instance;}

    private InitAlvetroFacade(){}

    /**
     * Reads version.properties from the classpath and stores its "version" entry in
     * VersionRepository as major, minor and build numbers.
     */
    private void loadVersion(){
        Properties prop = new Properties();
        InputStream input = null;
        try {
            input = VersionRepository.class.getClassLoader().getResourceAsStream("version.properties");
            assert input != null;
            prop.load(input);
        } catch (IOException ex) {
            LOGGER.error(ex.getMessage(), ex);
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    LOGGER.error(e.getMessage(), e);
                }
            }
        }
        Version version = new Version();

        String versionString = (String)prop.get("version");
        // split takes a regex, so the dot is escaped; "2.3.14" gives major 2, minor 3, build 14. A
        // value with fewer than three parts, or a part that is not a number, throws here.
        String[] split = versionString.split("\\.");
        version.setMajor(Integer.parseInt(split[0]));
        version.setMinor(Integer.parseInt(split[1]));
        version.setBuild(Integer.parseInt(split[2]));
        VersionRepository.setVersion(version);
        LOGGER.info("alvetro v" + version);
    }

    /**
     * Maps the version to an update branch: any major above 0 gives MASTER; with major 0, minor 0
     * gives DEVELOP and minor 1 gives BETA. Any other minor, such as 0.2.5, leaves the stored
     * branch unchanged.
     */
    private void setBranch(){
        preferencesFacade = AlvetroPreferencesFacade.getInstance();
        if (VersionRepository.getVersion().getMajor() > 0) {
            preferencesFacade.setBranch(Branch.MASTER);
        } else {
            switch (VersionRepository.getVersion().getMinor()) {
                case 0 -> preferencesFacade.setBranch(Branch.DEVELOP);
                case 1 -> preferencesFacade.setBranch(Branch.BETA);
            }
        }
    }

    /**
     * Must run before init. loadVersion comes before managePlugins because the plugin manager
     * looks up a zip named after the version. The manager is registered in the components and
     * domain holders before its plugins start, and setBranch runs last because it reads both the
     * version and the loaded preferences.
     */
    public void initPreferences(){
        VirtualDeviceInitializerRepository.getInstance().setImplementation(new VirtualDeviceLifeCycleImpl());
        loadVersion();
        var pluginManagerInstance = PlugInManager.getInstance();
        PlugInManagerComponents.getInstance().setIPlugInManager(pluginManagerInstance);
        PlugInManagerDomain.getInstance().setIPlugInManager(pluginManagerInstance);
        pluginManagerInstance.managePlugins();
        CustomClassLoaderRepository.setClassLoader(new CustomClassLoader());
        AlvetroStorageHandler.getInstance().loadPreferences();
        setBranch();
    }

    /**
     * Auto-restore runs after triggers, tasks, features, the peak time and scheduler jobs are set
     * up, and before any service is initialized.
     */
    public void initBack(boolean withAutorestore){
        InitStegocast.init();
        TriggerManager.getInstance().loadTriggers();
        TriggerManagerDomain.setInstance(TriggerManager.getInstance());
        TaskManager.getInstance().setITask(new Tasks());
        FeatureFactoryRepository.setFeatureFactory(new FeatureFactory());
        AlvetroPreferencesData.PeakHoldTime peakHoldTime = preferencesFacade.getPeakHoldTime();
        // The peak time is copied once here; the listener below keeps it in step whenever the
        // preference changes.
        LevelMeterPeakRepo.peakTime = peakHoldTime.getTime();
        preferencesFacade.peakHoldTimeProperty().addListener((Observable observable) -> LevelMeterPeakRepo.peakTime = preferencesFacade.getPeakHoldTime().getTime());
        SchedulerJobRepository.getInstance().init();
        if (withAutorestore) {
            // Each AutoRestore extension receives the same active work directory that
            // AutoSaveRunnable passes to autosave. Results are only logged and never checked.
            var autoRestoreList = PlugInManager.getInstance().getExtensions(AutoRestore.class);
            var rootDirectory = FoldersUtils.getAlvetroActiveWorkDirectory();
            for (AutoRestore autoRestore : autoRestoreList) {
                LogManager.getLogger().info("AutoRestore [" + autoRestore.getClass().getSimpleName() + "]...");
                var result = autoRestore.restore(rootDirectory);
                LogManager.getLogger().info(".. result: " + result);
            }
        }
        initServices();
        // The first autosave runs five minutes after this call. Because scheduleWithFixedDelay
        // measures from the end of the previous run, each later run starts five minutes after the
        // last one finishes.
        Executor.getScheduledExecutorService().scheduleWithFixedDelay(new AutoSaveRunnable(), 5,5, TimeUnit.MINUTES);
    }

    /**
     * Calls init on each Service extension in the order the plugin manager returns them, logging
     * before and after each one.
     */
    private void initServices() {
        List<Service> extensions = PlugInManager.getInstance().getExtensions(Service.class);
        for (Service extension : extensions) {
            var name = extension.getName();
            LOGGER.info("Initializing service \""+name+"\"...");
            extension.init();
            LOGGER.info("..."+"\""+name+"\""+" initialized!");
        }
    }

    /**
     * With async true, the whole sequence runs on a new thread named "init-alvetro-facade" and
     * this method returns at once; otherwise it runs on the caller's thread. The second half, from
     * the alert listener onward, is handed to the FX thread through ThreadHelper.
     */
    public void init(boolean async, boolean withAutorestore) {
        Runnable runnable = () -> {
            AlvetroEventBus.getInstance().post(new LoadingStarted());
            initBack(withAutorestore);
            ThreadHelper.moveToFXThread(() -> {
                // Headless instances get no AlertListener on the event bus.
                if(!Objects.equals(AlvetroTypes.getInstance().getType(), AlvetroTypes.AlvetroType.HEADLESS)) {
                    AlvetroEventBus.getInstance().register(new AlertListener());
                }
                pro.alvetro.components.presentation.device.HomeFactory.getInstance().setIHomeFactory(HomeFactory.getInstance());
                var initExtensionList = PlugInManager.getInstance().getExtensions(InitExtension.class);
                for (InitExtension initExtension : initExtensionList) {
                    initExtension.initialize();
                }
                TabNames.valueOf("");
                ManagersRepo managersRepo = ManagersRepo.getInstance();
                // A keyboard trigger manager is built and wired to its adapter both ways, since
                // the adapter takes the manager and the manager is given the adapter. It is then
                // registered in ManagersRepo.
                KeyboardManager keyboardManager = new KeyboardManager("Keyboard Manager");
                var adapter = new KeyboardAdapter(keyboardManager);
                keyboardManager.setInterface(adapter);
                managersRepo.addManager(keyboardManager);
                // LoadingFinished is posted before afterStart, so bus listeners see loading end
                // before waitForInit callers are released and before the last project is reopened.
                AlvetroEventBus.getInstance().post(new LoadingFinished());
                afterStart();
            });
        };
        if (async) {
            Executor.runInNewThread(runnable, "init-alvetro-facade");
        } else {
            runnable.run();
        }
    }

    /**
     * First releases every thread waiting in waitForInit. It then starts device list refreshing,
     * imports remote configurations and, when the preference asks for it, reopens the last
     * project.
     */
    private void afterStart() {
        initLock.lock();
        isInitialized = true;
        try {
            initCond.signalAll();
        } finally {
            initLock.unlock();
        }
        RefreshDeviceListService.getInstance().start();
        RemoteControllerHelper.importAllRemoteConfiguration();
        boolean openLast = preferencesFacade.isOpenLastProject();
        if (openLast){
            String lastProject = preferencesFacade.getLastProjectPath();
            LOGGER.info("Opening last project file... (" + lastProject + ")");
            File file = new File(lastProject);
            // If the path is missing or names a directory, auto-proceed is switched off instead of
            // opening a project. OpenProjectHelper waits for init itself, which is already
            // signalled at this point.
            if (file.exists() && file.isFile()) {
                OpenProjectHelper.asyncOpenProject(lastProject);
            } else {
                LOGGER.info("Cannot open requested file. [ file.exists() : " + file.exists() + " file.isFile() : " + file.isFile() + " ]");
                preferencesFacade.setAutoProceed(false);
            }

        } else {
            preferencesFacade.setLastProjectPath("");
        }
    }

    /**
     * Blocks until afterStart has set the flag; the while loop re-checks it after spurious
     * wakeups. If the thread is interrupted, the method returns at once whether or not
     * initialization has finished.
     */
    public static void waitForInit() {
        initLock.lock();
        try {
            while (!isInitialized)
                initCond.await();
        } catch (InterruptedException e) {
            //ignored
            return;
        } finally {
            initLock.unlock();
        }
    }

}
