/*
 * Finds the screen that shows the main stage, falling back to the primary screen, and gives the
 * position of a screen in JavaFX's list of screens.
 */
package pro.alvetro.components.util;

import javafx.collections.ObservableList;
import javafx.stage.Screen;
import javafx.stage.Stage;

import pro.alvetro.components.presentation.stage.main.MainStageRepository;

/**
 * Tells which screen shows the global view (the main stage).
 */
public class VisualBoundsHolder {

    private static final VisualBoundsHolder instance = new VisualBoundsHolder();

    public static VisualBoundsHolder getInstance() {
        return instance;
    }

    private VisualBoundsHolder() {
    }

    /**
     * The first screen the main stage lies on, or the primary screen.
     */
    public Screen getGlobalViewCurrentScreen() {
        Stage stage = MainStageRepository.getInstance().getMainStage();
        // The stage's whole rectangle is matched against the screens; a stage spanning two
        // monitors yields both, and the first one returned is used.
        ObservableList<Screen> screens = Screen.getScreensForRectangle(stage.getX(), stage.getY(), stage.getWidth(), stage.getHeight());
        return screens.isEmpty() ? Screen.getPrimary() : screens.get(0);
    }

    /**
     * The index of the screen among all screens, or -1.
     */
    public int getScreenIndex(Screen screen) {
        return Screen.getScreens().indexOf(screen);
    }
}
