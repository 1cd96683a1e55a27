/*
 * Static registry of open windows keyed by Object: the main window under its building element,
 * other windows under a project id. closeAllWindows closes every registered window and empties the
 * registry.
 */
package pro.alvetro.components.presentation.util.manager;

import java.util.HashMap;
import java.util.Map;

import javafx.stage.Stage;

import pro.alvetro.components.presentation.stage.main.MainStageRepository;
import pro.alvetro.domain.FX.modelFX.window.building.MainStageBuildingElement;

/**
 * Keeps the open GUI windows: the main window by its building element, other windows by project id
 * (FX thread).
 */
public class LayoutManager {

    private static final Map<Object, Stage> windows = new HashMap<>();

    /**
     * The main window is already built, so it is registered as the element's window.
     */
    public static void createWindow(MainStageBuildingElement element) {
        // Registering the same element again replaces its window.
        windows.put(element, MainStageRepository.getInstance().getMainStage());
    }

    public static void closeAllWindows() {
        windows.values().forEach(Stage::close);
        windows.clear();
    }

    public static void clearLayoutOfProjectId(long projectId) {
        // The long id is boxed to Long for the lookup, so only entries keyed by a Long of that
        // value match; an absent id does nothing.
        Stage window = windows.remove(projectId);
        if (window != null)
            window.close();
    }
}
