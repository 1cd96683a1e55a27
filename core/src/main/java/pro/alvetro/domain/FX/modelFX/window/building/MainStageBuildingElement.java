/*
 * Eagerly created, stateless singleton of the main window's building element; the private
 * constructor leaves getInstance as the only way to reach it.
 */
package pro.alvetro.domain.FX.modelFX.window.building;

/**
 * Building element of the main window, from which LayoutManager creates the window.
 */
public class MainStageBuildingElement {

    private static final MainStageBuildingElement instance = new MainStageBuildingElement();

    private MainStageBuildingElement() {
    }

    public static MainStageBuildingElement getInstance() {
        return instance;
    }
}
