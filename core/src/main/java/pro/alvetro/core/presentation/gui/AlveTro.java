/*
 * Starts and runs the desktop GUI. run sets up process-wide hooks: the uncaught-exception logger,
 * the logging configuration, argument logging, opening a project passed as an argument, and macOS
 * and Windows open and quit handlers. It then blocks in launch until the JavaFX application ends.
 * start runs on the FX thread: it loads preferences, builds the splash on the primary stage,
 * initializes the core, and creates the main stage disabled. LoadingStarted and LoadingFinished
 * events from the event bus show the splash and fade it out. When the fade ends, enable reveals
 * the main stage, releases threads blocked in waitForGV and starts a background update check.
 */
package pro.alvetro.core.presentation.gui;

import com.google.common.eventbus.Subscribe;
import com.install4j.api.launcher.StartupNotification;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import javafx.animation.FadeTransition;
import javafx.animation.RotateTransition;
import javafx.application.Application;
import javafx.application.Platform;
import javafx.collections.ObservableList;
import javafx.geometry.Rectangle2D;
import javafx.scene.Scene;
import javafx.scene.control.Alert;
import javafx.scene.control.ButtonBar;
import javafx.scene.control.ButtonType;
import javafx.scene.control.Label;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.layout.StackPane;
import javafx.scene.paint.Color;
import javafx.stage.Screen;
import javafx.stage.Stage;
import javafx.stage.StageStyle;
import javafx.util.Duration;

import org.apache.commons.io.FileUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.logging.log4j.core.LoggerContext;

import pro.alvetro.components.css.CSSHelper;
import pro.alvetro.components.eventbus.AlvetroEventBus;
import pro.alvetro.components.eventbus.event.loading.LoadingFinished;
import pro.alvetro.components.eventbus.event.loading.LoadingStarted;
import pro.alvetro.components.preferences.AlvetroPreferencesData;
import pro.alvetro.components.preferences.AlvetroPreferencesFacade;
import pro.alvetro.components.presentation.checkforupdates.client.CheckForUpdateUtil;
import pro.alvetro.components.presentation.checkforupdates.domain.Branch;
import pro.alvetro.components.presentation.checkforupdates.versioncontrol.DownloadInstallerUtil;
import pro.alvetro.components.presentation.custompanels.CustomPanelsManager;
import pro.alvetro.components.presentation.guicommand.GUICommandInvoker;
import pro.alvetro.components.presentation.stage.main.MainStage;
import pro.alvetro.components.presentation.stage.main.MainStageRepository;
import pro.alvetro.components.presentation.util.manager.FontManager;
import pro.alvetro.components.presentation.util.manager.LayoutManager;
import pro.alvetro.components.presentation.util.tray.TrayIcon;
import pro.alvetro.components.util.ClickProtectionManager;
import pro.alvetro.core.util.InitAlvetroFacade;
import pro.alvetro.core.util.OpenProjectHelper;
import pro.alvetro.domain.FX.modelFX.window.building.MainStageBuildingElement;
import pro.alvetro.domain.utils.Executor;
import pro.alvetro.domain.utils.FoldersUtils;
import pro.alvetro.domain.utils.AlvetroTypes;
import pro.alvetro.domain.utils.OSValidator;
import pro.alvetro.domain.utils.ThreadHelper;
import pro.alvetro.domain.utils.version.VersionRepository;

public class AlveTro extends Application
{

	public static final AlvetroTypes.AlvetroType GUI = AlvetroTypes.AlvetroType.GUI;
	private static final int SPLASH_WIDTH = 549;
	private static final int SPLASH_HEIGHT = 175;
	public static final Logger LOGGER = LogManager.getLogger();

	/**
	 * The lock and condition guard isGVInitialized. In this class the flag is read and set only
	 * while the lock is held, and it only ever goes from false to true.
	 */
	private static final Lock initLock = new ReentrantLock();
	private static final Condition initCond = initLock.newCondition();

	private static boolean isGVInitialized = false;
	private FadeTransition fadeSplash;
	private Stage splashPage;
	private AlvetroPreferencesFacade preferencesFacade;

	@SuppressWarnings("WeakerAccess")
	public static void run(String[] args)
	{
		// Hiding the splash or closing windows does not end the JavaFX runtime, so the application
		// ends only through an explicit exit.
		Platform.setImplicitExit(false);
		AlvetroTypes.getInstance().setType(GUI);

		setDefaultUncaughtExceptionHandler();
		setLoggerConfigFile();
		logEnteredParameters(args);
		// These hooks are set up before launch because launch does not return until the
		// application has ended.
		asyncOpenFileAsParam(args);
		openMacOsExtension();
		openWindowsExtension();

		launch(args);
	}

	private static void openWindowsExtension()
	{
		if (OSValidator.isWindows())
		{
			StartupNotification.registerStartupListener(parameters ->
			{
				// Only the first parameter is used as the project path, with its double quotes
				// removed. Spaces inside double quotes belong to the parameter.
				if (parameters.isBlank())
					return;

				// The lookahead splits only at a space followed by an even number of double quotes
				// up to the end, which is a space outside quotes. For example, "a b.x" -y yields
				// ["a b.x" and -y], and the first becomes a b.x once the quotes are removed.
				String[] params = parameters.split(" (?=([^\"]*\"[^\"]*\")*[^\"]*$)");
				String project = params[0];
				project = project.replaceAll("\"", "");
				OpenProjectHelper.asyncOpenProject(project);
			});
		}
	}

	private static void openMacOsExtension()
	{
		// The Desktop quit and open-file handlers are installed only when os.name contains "OS X".
		if (!System.getProperty("os.name").contains("OS X"))
			return;

		Desktop desktop = Desktop.getDesktop();

		// The system quit is always cancelled, so the main stage's quit alert on the FX thread
		// decides whether the application exits.
		desktop.setQuitHandler((quitEvent, quitResponse) ->
				ThreadHelper.moveToFXThread(() ->
				{
					MainStageRepository.getInstance().getMainStage().fireQuitAlert();
					quitResponse.cancelQuit();
				}));

		desktop.setOpenFileHandler(event ->
		{
			List<File> files = event.getFiles();
			// Only the first file of an open event is opened as a project, and any further files
			// are ignored.
			if (files.size() >= 1)
			{
				File theFile = files.get(0);
				String project = theFile.getAbsolutePath();
				OpenProjectHelper.asyncOpenProject(project);
			}
		});
	}

	private static void logEnteredParameters(String[] args)
	{
		LOGGER.info("args.length " + args.length);
		for (int i = 0; i < args.length; i++)
			LOGGER.info("arg[" + (i + 1) + "] " + args[i]);
	}

	private static void setLoggerConfigFile()
	{
		try
		{
			// We need the LoggerContext, not just the Logger
			LoggerContext context = (LoggerContext) LogManager.getContext(false);

			// Locate the bundled configuration file
			URI uri = Objects.requireNonNull(AlveTro.class.getClassLoader().getResource("log4j2.properties")).toURI();

			context.setConfigLocation(uri);
		}
		catch (Exception e)
		{
			LOGGER.error(e.getMessage(), e);
		}
	}

	private static void setDefaultUncaughtExceptionHandler()
	{
		Thread.setDefaultUncaughtExceptionHandler((thread, throwable) ->
				LOGGER.error("Uncaught Exception in Thread: " + thread.getName() + ": " + throwable.getMessage(), throwable));
	}

	private static void asyncOpenFileAsParam(String[] args)
	{
		// With no arguments there is nothing to open.
		if (args.length <= 0)
			return;

		int idx = 0;
		// A leading "-console" is skipped. ["-console"] opens nothing because idx 1 equals the
		// length, ["-console", "p"] opens p, and ["p", "q"] opens p.
		if (Objects.equals(args[0], "-console"))
			idx = 1;

		if (idx < args.length)
		{
			String projectFilePath = args[idx];
			OpenProjectHelper.asyncOpenProject(projectFilePath);
		}
	}

	/**
	 * Blocks the calling thread until enable has run, or returns at once if it already has. enable
	 * runs on the FX thread when the splash fade ends, so calling this on the FX thread before
	 * then would never return.
	 */
	public static void waitForGV()
	{
		initLock.lock();
		try
		{
			// The loop re-checks the flag, so a wakeup that does not follow enable keeps the
			// thread waiting.
			while (!isGVInitialized)
				initCond.await();
		}
		catch (InterruptedException e)
		{
			// On interruption the method returns even though the flag may still be false.
			return;
		}
		finally
		{
			initLock.unlock();
		}
	}

	@Override
	public void start(Stage primaryStage)
	{
		LOGGER.info("Starting alvetro..");

		// Registering this instance routes loading events to the @Subscribe handlers below. Those
		// handlers use splashPage and fadeSplash, which exist only after initSplashPage.
		AlvetroEventBus.getInstance().register(this);

		cleanUp();
		InitAlvetroFacade.getInstance().initPreferences();
		preferencesFacade = AlvetroPreferencesFacade.getInstance();
		pro.alvetro.domain.utils.ClickProtectionManager.injectInstance(new ClickProtectionManager());
		CSSHelper.getInstance().initColors();
		Screen startingScreen = getStartingScreen();

		primaryStage.initStyle(StageStyle.TRANSPARENT);
		initSplashPage(primaryStage, startingScreen);
		InitAlvetroFacade.getInstance().init(true, false);

		MainStage mainStage = new MainStage();
		// In CLIENT mode the panel at index 1 of the custom panel extensions is selected, so that
		// list must hold at least two entries.
		if (preferencesFacade.getAlvetroMode().equals(AlvetroPreferencesData.AlvetroMode.CLIENT))
			mainStage.setSelectedPanel(CustomPanelsManager.getInstance().getCustomPanelExtensions().get(1));
		else
			mainStage.setSelectedPanel(preferencesFacade.getMainPanel());
		TrayIcon.getInstance().show();

		Rectangle2D visualBounds = startingScreen.getVisualBounds();
		mainStage.setY(visualBounds.getMinY());
		mainStage.setX(visualBounds.getMinX());
		mainStage.init();
		// The main stage stays disabled until enable re-enables it after the splash fade.
		mainStage.getScene().getRoot().setDisable(true);
	}

	private Screen getStartingScreen()
	{
		// -1 means no screen is stored. A stored index that no longer exists falls back to the
		// primary screen, so index 2 with two screens connected gives the primary.
		int screenIndex = preferencesFacade.getLastGvScreen();
		ObservableList<Screen> screens = Screen.getScreens();

		if (screenIndex != -1 && screenIndex < screens.size())
			return screens.get(screenIndex);

		return Screen.getPrimary();
	}

	private void cleanUp()
	{
		deleteTmpDownloadDirectory();
	}

	private void deleteTmpDownloadDirectory()
	{
		try
		{
			File directory = new File(FoldersUtils.getTmpDownloadDirectory());
			if (directory.exists())
			{
				LOGGER.info("Deleting temporary download folder...");
				// deleteDirectory removes the folder with its contents. An IOException is logged
				// and startup goes on.
				FileUtils.deleteDirectory(directory);
			}
		}
		catch (IOException e)
		{
			LOGGER.error(e.getMessage(), e);
		}
	}

	private void initSplashPage(Stage splashPage, Screen startingScreen)
	{
		this.splashPage = splashPage;
		// A missing image makes requireNonNull throw here, and this method does not catch it.
		splashPage.getIcons().add(new Image(Objects.requireNonNull(AlveTro.class.getClassLoader().getResourceAsStream("images/icon.png"))));
		ImageView logo = new ImageView(new Image(Objects.requireNonNull(AlveTro.class.getClassLoader().getResourceAsStream("images/logo_no_O.png"))));
		ImageView loading = new ImageView(new Image(Objects.requireNonNull(AlveTro.class.getClassLoader().getResourceAsStream("images/loading.png"))));
		loading.setTranslateX(146);
		loading.setTranslateY(-2);
		Label version = new Label("v" + VersionRepository.getVersion().toString());
		version.setFont(FontManager.getFont("Arial Bold", 16));
		version.setTranslateY(70);
		RotateTransition rotateTransition = new RotateTransition(Duration.seconds(2), loading);
		rotateTransition.setFromAngle(0);
		rotateTransition.setToAngle(360);
		rotateTransition.setCycleCount(RotateTransition.INDEFINITE);
		rotateTransition.setDelay(Duration.ZERO);
		rotateTransition.play();
		splashPage.setScene(new Scene(new StackPane(logo, loading, version), Color.TRANSPARENT));
		// The splash is 549 × 1.5 = 823.5 wide and 175 × 2 = 350 high. On a 1920×1080 screen at
		// the origin it is placed at x = 960 − 411.75 = 548.25 and y = 540 − 175 = 365.
		splashPage.setWidth(SPLASH_WIDTH * 1.5);
		splashPage.setHeight(SPLASH_HEIGHT * 2);
		Rectangle2D visualBounds = startingScreen.getVisualBounds();
		splashPage.setX(visualBounds.getMinX() + visualBounds.getWidth() / 2 - splashPage.getWidth() / 2);
		splashPage.setY(visualBounds.getMinY() + visualBounds.getHeight() / 2 - splashPage.getHeight() / 2);

		splashPage.initStyle(StageStyle.TRANSPARENT);
		splashPage.getScene().getRoot().setStyle("-fx-background-color: radial-gradient(focus-angle 180deg, center 50% 50%, radius 50%, gray, rgba(255,255,255,0.65), rgba(255,255,255,0))");
		splashPage.setAlwaysOnTop(true);
		// The fade is played only when LoadingFinished arrives. Its end handler hides the splash,
		// stops the endless spinner and calls enable.
		fadeSplash = new FadeTransition(Duration.seconds(3), splashPage.getScene().getRoot());
		fadeSplash.setFromValue(1.0);
		fadeSplash.setToValue(0.0);
		fadeSplash.setOnFinished(event ->
		{
			splashPage.hide();
			rotateTransition.stop();
			enable();
		});
	}


	public void enable()
	{
		// The stage is taken from MainStageRepository, not from the local variable in start.
		MainStage mainStage = MainStageRepository.getInstance().getMainStage();
		mainStage.getScene().getRoot().setDisable(false);
		mainStage.showAndAdjust();
		mainStage.centerOnScreen();
		mainStage.setExpanded(true);

		LayoutManager.createWindow(MainStageBuildingElement.getInstance());

		// The flag is set while holding the lock, and signalAll() wakes every thread blocked in
		// waitForGV().
		initLock.lock();
		isGVInitialized = true;
		try
		{
			initCond.signalAll();
		}
		finally
		{
			initLock.unlock();
		}

		// Runs on a new thread: it waits 5 s and checks for updates only on the MASTER branch.
		// Alerts are built inside Platform.runLater because they must be shown on the FX thread.
		// An interrupted sleep is logged and the check still proceeds.
		Runnable runnable = () ->
		{
			try
			{
				Thread.sleep(5000);
			}
			catch (InterruptedException e)
			{
				LOGGER.error(e.getMessage(), e);
			}

			if (Objects.equals(preferencesFacade.getBranch(), Branch.MASTER))
			{
				// The check runs on this background thread, so the FX thread is not held while it
				// runs.
				boolean newVersion = CheckForUpdateUtil.check();
				Platform.runLater(() ->
				{
					if (newVersion)
					{
						if (preferencesFacade.isNotifyUpdates())
						{
							Alert alert = GUICommandInvoker.buildAlert("New version found!", "A new alvetro version is available", "Do you want to download it now?", Alert.AlertType.INFORMATION, new ButtonType("Yes", ButtonBar.ButtonData.YES), new ButtonType("No", ButtonBar.ButtonData.NO), new ButtonType("Don't ask again", ButtonBar.ButtonData.FINISH));
							Optional<ButtonType> buttonType = alert.showAndWait();
							if (buttonType.isPresent())
							{
								// Choosing "No" or closing the dialog does nothing. "Don't ask
								// again" turns notifications off, so later runs skip this alert.
								switch (buttonType.get().getButtonData())
								{
									case YES -> DownloadInstallerUtil.download(mainStage, CheckForUpdateUtil.getLatestVersion());
									case FINISH -> preferencesFacade.setNotifyUpdates(false);
								}
							}
						}
					}
					else if (CheckForUpdateUtil.optimizedVersionAvailable())
					{
						Alert alert = GUICommandInvoker.buildAlert("MacOS non-native binary detected", "alvetro natively supports Apple Silicon", "Would you like to download the latest alvetro version optimized for your system?", Alert.AlertType.INFORMATION, ButtonType.YES, ButtonType.NO);
						Optional<ButtonType> result = alert.showAndWait();
						if (result.isPresent() && Objects.equals(result.get(), ButtonType.YES))
							DownloadInstallerUtil.download(mainStage, CheckForUpdateUtil.getLatestVersion());
					}
				});
			}
		};

		Executor.runInNewThread(runnable);

	}

	@Subscribe
	@SuppressWarnings("unused")
	private void onLoadingStarted(LoadingStarted event)
	{
		// Events may be posted from any thread, so the stage work is moved to the FX thread.
		ThreadHelper.moveToFXThread(() ->
		{
			splashPage.show();
			splashPage.toFront();
		});
	}

	@Subscribe
	@SuppressWarnings("unused")
	private void onLoadingFinished(LoadingFinished event)
	{
		ThreadHelper.moveToFXThread(() -> fadeSplash.play());
	}
}
