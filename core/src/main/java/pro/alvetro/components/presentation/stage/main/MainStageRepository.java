/*
 * Lets other code reach the main window through a singleton. The setter is package-private, so
 * only MainStage fills it, from its constructor; the getter returns null before then.
 */
package pro.alvetro.components.presentation.stage.main;

/**
 * Holds the single MainStage, which registers itself when built.
 */
public class MainStageRepository {

    private static final MainStageRepository instance = new MainStageRepository();
    private MainStage mainStage;

    public static MainStageRepository getInstance() {
        return instance;
    }

    public MainStage getMainStage() {
        return mainStage;
    }

    void setMainStage(MainStage mainStage) {
        this.mainStage = mainStage;
    }
}
