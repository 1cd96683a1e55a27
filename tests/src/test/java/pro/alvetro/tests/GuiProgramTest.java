/*
 * Drives the whole desktop program end to end. start() writes a work directory holding a
 * two-device project file, preferences and an old installer file, and points the program at a
 * local HTTP update server. It then launches the program on a daemon thread and waits for the
 * splash window and the enabled main window. All tests share that one running program and its
 * static state. They read and act on JavaFX nodes only through Program.onFX, and they use await to
 * poll until windows, dialogs or racks appear. The restart-and-quit test instead runs User in a
 * separate JVM with its own work directory, and judges it by exit code, console output and the
 * files it writes.
 */
package pro.alvetro.tests;

import com.sun.net.httpserver.HttpServer;
import javafx.application.Platform;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonType;
import javafx.scene.control.DialogPane;
import javafx.scene.control.Labeled;
import javafx.stage.Window;
import javafx.stage.WindowEvent;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import pro.alvetro.components.eventbus.AlvetroEventBus;
import pro.alvetro.components.eventbus.event.info.controller.KillControllerFailed;
import pro.alvetro.components.eventbus.event.internal.project.AddToProjectFailed;
import pro.alvetro.components.eventbus.event.internal.project.RemoveFromProjectFailed;
import pro.alvetro.components.preferences.AlvetroPreferencesFacade;
import pro.alvetro.components.preferences.AlvetroStorageHandler;
import pro.alvetro.components.presentation.device.DeviceHome;
import pro.alvetro.components.presentation.guicomponent.rack.Rack;
import pro.alvetro.components.presentation.stage.main.MainStage;
import pro.alvetro.components.presentation.stage.main.MainStageRepository;
import pro.alvetro.components.presentation.util.AlvetroService;
import pro.alvetro.components.project.ProjectFileUtils;
import pro.alvetro.core.presentation.gui.AlveTro;
import pro.alvetro.core.presentation.gui.MainGUI;
import pro.alvetro.core.presentation.gui.ShowConfigMode;
import pro.alvetro.core.task.Tasks;
import pro.alvetro.core.util.InitAlvetroFacade;
import pro.alvetro.domain.FX.modelFX.GlobalSnapshotFX;
import pro.alvetro.domain.FX.modelFX.VirtualDeviceFX;
import pro.alvetro.domain.utils.FoldersUtils;
import pro.alvetro.domain.utils.version.VersionRepository;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.LockSupport;
import java.util.function.Supplier;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The GUI program as MainGUI starts it (AlveTro.run, on a thread here as it blocks); quit and
 * restart in child JVMs driven by {@link User}.
 */
class GuiProgramTest {

    /**
     * The path is made absolute because it is read here by the HTTP server and is also handed to a
     * child JVM; it is resolved against the test run's working directory.
     */
    private static final Path UPDATES = Path.of("../stubs/update-source").toAbsolutePath();
    /**
     * This is the exact header text of the update notice; press and the dialog filters compare it
     * with equals, both here and in child runs.
     */
    private static final String UPDATE = "A new alvetro version is available";
    private static Path work;
    private static Path project;
    private static Window splash;
    private static MainStage mainStage;
    // Two threads that wait for the start-up, as project openings do.
    private static final List<Thread> initWaiters = List.of(new Thread(InitAlvetroFacade::waitForInit), new Thread(InitAlvetroFacade::waitForInit));

    @BeforeAll
    static void start() throws Exception {
        work = Files.createTempDirectory("alvetro");
        project = work.resolve("project.yaml");
        // The devices' order values run opposite to their file order: projectId 7 has order 2 and
        // projectId 8 has order 1. So the rack test expects the second entry's device in the first
        // rack.
        Files.writeString(project, "- {type: BridgeManager, projectId: 7, order: 2, ip: 127.0.0.5}\n"
                + "- {type: BridgeManager, projectId: 8, order: 1, ip: 127.0.0.6}\n");
        // The test reads showMode: true back through the toggle. gone.yaml is never created, so
        // lastProjectPath names a file that does not exist.
        Files.writeString(work.resolve("preferences.yaml"), "showMode: true\nlastGvScreen: 5\nopenLastProject: true\n"
                + "lastProjectPath: " + work.resolve("gone.yaml") + "\n");
        Files.createDirectories(work.resolve("tmp"));
        // The update test expects this empty file in tmp to be gone by the time it runs.
        Files.writeString(work.resolve("tmp/old-installer"), "");
        // Both properties are set before the program thread starts, so start-up reads this work
        // directory and this update source.
        System.setProperty("alvetro.workdir", work.toString());
        System.setProperty("alvetro.update.source", updateServer());
        // The waiters start before the program, so they are already blocked in waitForInit when
        // start-up finishes; the splash test then joins them.
        initWaiters.forEach(waiter -> {
            waiter.setDaemon(true);
            waiter.start();
        });
        // AlveTro.run blocks, so it gets its own thread; that thread is a daemon so it cannot keep
        // the test JVM alive.
        Thread program = new Thread(() -> AlveTro.run(new String[] {"-console", project.toString()}));
        program.setDaemon(true);
        program.start();
        // await only evaluates its check once a main stage exists, so the splash is whichever
        // other window is showing at that moment.
        splash = await(() -> Window.getWindows().stream().filter(w -> w.isShowing() && !(w instanceof MainStage)).findFirst().orElse(null));
        mainStage = mainWindow();
        Program.captureLog();
    }

    /**
     * Serves the stand-in update source over HTTP. Its first answer, to the update check, waits
     * for the FX thread, which the check must leave free; else it answers 503.
     */
    static String updateServer() throws Exception {
        // Port 0 makes the system pick a free port, and binding to loopback keeps the server
        // local; a backlog of 0 means the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // getAndSet flips the flag atomically, so only one request performs the FX wait even if
        // requests overlap.
        AtomicBoolean first = new AtomicBoolean(true);
        server.createContext("/", exchange -> {
            try {
                if (first.getAndSet(false)) {
                    // The empty task finishes only when the FX thread runs its queue. If that
                    // takes more than 5 s, get throws, the catch answers 503, and the update check
                    // fails whenever its caller holds the FX thread.
                    FutureTask<Void> fx = new FutureTask<>(() -> { }, null);
                    Platform.runLater(fx);
                    fx.get(5, TimeUnit.SECONDS);
                }
                // The request path, with its leading slash removed, names a file under UPDATES; a
                // missing file throws, and the catch answers 503.
                byte[] body = Files.readAllBytes(UPDATES.resolve(exchange.getRequestURI().getPath().substring(1)));
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
            } catch (Exception e) {
                // A length of -1 sends the status with no body.
                exchange.sendResponseHeaders(503, -1);
            }
            // The exchange is closed on both the success and the error path.
            exchange.close();
        });
        server.start();
        // The URL is built from the bound address, so it carries the port the system actually
        // picked.
        return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort();
    }

    /** Polls on the FX thread, for up to 40 s, until the check gives a value. */
    static <T> T await(Supplier<T> check) {
        // An AtomicReference is used because the value is set on the FX thread and read on this
        // one.
        AtomicReference<T> value = new AtomicReference<>();
        // Polling runs at most 800 times 50 ms, which is 40 s, and stops at the first non-null
        // result. A check signals "not yet" by returning null, which is why boolean checks are
        // written as "? true : null".
        for (int i = 0; i < 800 && value.get() == null; i++) {
            LockSupport.parkNanos(50_000_000);
            // The FX thread is there once the program has built its main window.
            if (MainStageRepository.getInstance().getMainStage() != null)
                Program.onFX(() -> value.set(check.get()));
        }
        // If nothing is found in time, requireNonNull throws NullPointerException with the message
        // "timed out", and the calling test fails.
        return Objects.requireNonNull(value.get(), "timed out");
    }

    /**
     * A stage counts as ready only when it is showing and its scene root is not disabled. Child
     * runs reuse this same method before acting.
     */
    static MainStage mainWindow() {
        return await(() -> {
            MainStage stage = MainStageRepository.getInstance().getMainStage();
            return stage.isShowing() && !stage.getScene().getRoot().isDisabled() ? stage : null;
        });
    }

    /**
     * Each showing window's root is searched for the dialog-pane style class. Windows without one
     * map to null and are dropped. The method is called only inside FX-thread code, that is, in
     * await checks or Program.onFX.
     */
    static Stream<DialogPane> dialogs() {
        return Window.getWindows().stream().filter(Window::isShowing)
                .map(w -> (DialogPane) w.getScene().getRoot().lookup(".dialog-pane")).filter(Objects::nonNull);
    }

    /** Clicks the button of that text on the open dialog with that header, once it shows. */
    static void press(String header, String text) {
        // The first matching button is taken. The cast is needed because lookupButton returns a
        // Node.
        Button button = await(() -> dialogs().filter(d -> header.equals(d.getHeaderText())).flatMap(d -> d.getButtonTypes()
                .stream().filter(type -> type.getText().equals(text)).map(type -> (Button) d.lookupButton(type))).findFirst().orElse(null));
        // The button is fired on the FX thread once it has been found.
        Program.onFX(button::fire);
    }

    /**
     * Joins the texts of the Labeled children of a rack's DeviceHome content with single spaces,
     * so a rack can be compared with one expected string.
     */
    static String texts(Rack<?> rack) {
        return ((DeviceHome) rack.getContent()).getChildren().stream().filter(Labeled.class::isInstance)
                .map(node -> ((Labeled) node).getText()).collect(Collectors.joining(" "));
    }

    @Test
    void splashShowsTheVersionAndFadesIntoTheEnabledMainWindow() throws Exception {
        // Runs only after start() has seen the enabled main window. By then the splash has to
        // carry "v" plus the version, be hidden, and have opacity 0.
        Program.onFX(() -> {
            assertEquals("v" + VersionRepository.getVersion(), ((Labeled) splash.getScene().getRoot().lookup(".label")).getText());
            assertFalse(splash.isShowing());
            assertEquals(0, splash.getScene().getRoot().getOpacity());
        });
        // Each waiter gets up to 10 s to return; a thread still alive means waitForInit never
        // released it.
        for (Thread waiter : initWaiters) {
            waiter.join(10_000);
            assertFalse(waiter.isAlive());
        }
    }

    @Test
    void showConfigModeFollowsTheStoredModeAndAClickFlipsItForTheNextStart() throws Exception {
        // The toggle is looked up by style class and then narrowed to ShowConfigMode, since other
        // toggle buttons may share the class.
        ShowConfigMode toggle = await(() -> (ShowConfigMode) mainStage.getScene().getRoot().lookupAll(".toggle-button").stream()
                .filter(ShowConfigMode.class::isInstance).findFirst().orElse(null));
        Program.onFX(() -> {
            // Stored at start: showMode: true.
            assertEquals("SHOW MODE", toggle.getText());
            // One fire is expected to flip both the label and the stored preference.
            toggle.fire();
            assertEquals("CONFIG MODE", toggle.getText());
            assertFalse(AlvetroPreferencesFacade.getInstance().isShowMode());
        });
        // The preferences are saved after the click, so the file must now hold the flipped value.
        AlvetroStorageHandler.getInstance().savePreferences();
        assertTrue(Files.readString(work.resolve("preferences.yaml")).contains("showMode: false"));
        // A change made elsewhere moves the toggle and stays.
        Program.onFX(() -> {
            // Setting the mode through the facade is expected to update the toggle's text as well.
            AlvetroPreferencesFacade.getInstance().setShowMode(true);
            assertTrue(AlvetroPreferencesFacade.getInstance().isShowMode());
            assertEquals("SHOW MODE", toggle.getText());
        });
    }

    @Test
    void projectFileOpensItsDevicesAsRacksInProjectOrderAndMissingFilesAreHandled() throws Exception {
        String first = "127.0.0.6 02:00:7f:00:00:06 OFF";
        String second = "127.0.0.5 02:00:7f:00:00:05 OFF";
        // The check waits for exactly two racks whose texts are in project order. The device with
        // order 1 (projectId 8) must come before the one with order 2, whatever their order in the
        // file.
        List<Rack<?>> racks = await(() -> {
            List<Rack<?>> shown = List.copyOf(AlvetroService.getInstance().getRacks());
            return shown.size() == 2 && texts(shown.get(0)).equals(first) && texts(shown.get(1)).equals(second) ? shown : null;
        });
        VirtualDeviceFX device = ((DeviceHome) racks.get(0).getContent()).getVirtualDeviceFX();
        assertEquals(8, device.getProjectIdentifier());
        assertEquals(1, device.getProjectOrder());
        // Both racks must sit in the main stage's scene, not in some other window.
        assertTrue(racks.stream().allMatch(rack -> rack.getScene() == mainStage.getScene()));

        File gone = work.resolve("gone.yaml").toFile();
        // Opening a missing file is expected to be logged rather than thrown, and the main window
        // has to stay up.
        ProjectFileUtils.getInstance().openProjectFile(gone, false);

        assertTrue(Program.log.stream().anyMatch(line -> line.startsWith("Opening project " + gone + " failed")));
        assertTrue(mainStage.isShowing());
        AlvetroStorageHandler.getInstance().savePreferences();
        assertTrue(Files.readString(work.resolve("preferences.yaml")).contains("autoProceed: false"));
    }

    @Test
    void updateNoticeOffersTheNewerVersionAndYesFetchesTheInstaller() throws Exception {
        // By the time the notice is checked, start-up must already have deleted the old installer
        // file.
        assertFalse(Files.exists(work.resolve("tmp/old-installer")));
        // The notice appears without any user action, because the program checks for updates at
        // start.
        DialogPane notice = await(() -> dialogs().filter(d -> UPDATE.equals(d.getHeaderText())).findFirst().orElse(null));
        assertEquals(Set.of("Yes", "No", "Don't ask again"), notice.getButtonTypes().stream().map(ButtonType::getText).collect(Collectors.toSet()));

        press(UPDATE, "Yes");

        String installer = "alvetro-2.0.0-installer.sh";
        Path fetched = work.resolve("tmp").resolve(installer);
        // Told once the copy is done.
        await(() -> dialogs().anyMatch(d -> "alvetro 2.0.0 downloaded".equals(d.getHeaderText())) ? true : null);
        // Files.mismatch returns -1 only when both files are identical byte for byte.
        assertEquals(-1, Files.mismatch(UPDATES.resolve(installer), fetched));
    }

    @Test
    void failuresOnTheEventBusShowOneErrorAlertEach() throws Exception {
        // Three failure events are posted and one failing snapshot recall is run. Each must
        // produce exactly one alert whose header ends with "failed".
        VirtualDeviceFX device = Program.device("127.0.0.9");
        AlvetroEventBus.getInstance().post(new AddToProjectFailed(device));
        AlvetroEventBus.getInstance().post(new RemoveFromProjectFailed(device));
        AlvetroEventBus.getInstance().post(new KillControllerFailed());
        // The anonymous snapshot's recall always throws. run() executes the task on this thread.
        new Tasks().recallGlobalSnapshot(new GlobalSnapshotFX("broken") {
            @Override
            public void recall(boolean ignoreIfConfigMode) {
                throw new IllegalStateException("broken");
            }
        }).run();

        // The headers are sorted so that the order in which alerts appear does not matter. Waiting
        // for at least 4 and then comparing the full list also catches duplicates.
        Supplier<List<String>> failed = () -> dialogs().map(DialogPane::getHeaderText).filter(h -> h.endsWith("failed")).sorted().toList();
        await(() -> failed.get().size() >= 4 ? true : null);
        Program.onFX(() -> assertEquals(List.of("Adding BridgeManager to the project failed",
                "An error occurred. Global Snapshot recall failed", "Removing BridgeManager from the project failed",
                "Stopping the device controller failed"), failed.get()));
    }

    @Test
    void restartAndQuitRunTheCloseTaskSaveThePreferencesAndExitWithZero() throws Exception {
        // The child gets a fresh work directory; openLastProject with lastProjectPath set to the
        // project file makes it open that project at start.
        Path child = Files.createTempDirectory("alvetro");
        Files.writeString(child.resolve("preferences.yaml"), "lastGvScreen: 5\nopenLastProject: true\nlastProjectPath: " + project + "\n");
        Path out = child.resolve("out.log");
        // The child uses the same java executable and classpath as this JVM, with User as its main
        // class. Here the update source is a directory path, not a URL.
        Process run = new ProcessBuilder(ProcessHandle.current().info().command().orElseThrow(),
                "-Dalvetro.workdir=" + child, "-Dalvetro.update.source=" + UPDATES, "-cp", System.getProperty("java.class.path"),
                User.class.getName()).redirectErrorStream(true).redirectOutput(out.toFile()).start();

        // The 60 s limit covers the first run, the restart and the quit; the exit code must be 0.
        assertTrue(run.waitFor(60, TimeUnit.SECONDS));
        assertEquals(0, run.exitValue());
        // The restarted program writes to the same output.
        String log = await(() -> count(read(out), "Number of Non Daemon threads [1]") == 2 ? read(out) : null);
        // Two start lines show that the program really ran twice.
        assertEquals(2, count(log, "Starting alvetro.."));
        assertTrue(log.contains("Project " + project + " opened, 2 of 2 devices added"));
        String preferences = Files.readString(child.resolve("preferences.yaml"));
        // The stored lastGvScreen was 5, so this value is expected to change during the runs.
        assertTrue(preferences.contains("lastGvScreen: 0"));
        // This value is expected to be written by the "Don't ask again" answer given in the first
        // run.
        assertTrue(preferences.contains("notifyUpdates: false"));
        // The stand-in plug-in's shutdown hook saves its devices at quit.
        assertTrue(Files.exists(child.resolve("bridgemanager.yaml")));
    }

    /**
     * Returns an empty string while the file is missing or unreadable, so polling simply
     * continues.
     */
    private static String read(Path file) {
        try {
            return Files.readString(file);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Counts lines, not occurrences, that contain the text.
     */
    private static long count(String log, String text) {
        return log.lines().filter(line -> line.contains(text)).count();
    }

    /** A child run's user: answers the update notice "Don't ask again" and restarts; then quits. */
    public static class User {
        public static void main(String[] args) throws Exception {
            // createNewFile returns true only if the marker did not exist yet. The restarted run
            // shares the work directory, finds the marker and takes the quit branch instead.
            boolean first = new File(FoldersUtils.getAlvetroActiveWorkDirectory(), "restarted").createNewFile();
            Thread user = new Thread(() -> {
                // mainWindow polls until the child's main window is enabled; only then does the
                // user act.
                MainStage stage = mainWindow();
                if (first) {
                    press(UPDATE, "Don't ask again");
                    new Thread(new Tasks().restartAlvetro()).start();
                } else {
                    // The close request is fired on the FX thread, as a window close would be, and
                    // the quit confirmation is then answered Yes.
                    Platform.runLater(() -> stage.fireEvent(new WindowEvent(stage, WindowEvent.WINDOW_CLOSE_REQUEST)));
                    press("Quit alvetro?", "Yes");
                }
            });
            // The user thread is a daemon so it cannot keep the child alive. MainGUI.main then
            // runs on the main thread.
            user.setDaemon(true);
            user.start();
            MainGUI.main(args);
        }
    }
}
