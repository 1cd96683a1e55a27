/*
 * Eager singleton owning one JavaFX observable list of jobs; changes fire the list's listeners on
 * the thread that makes them, and the list is not synchronized.
 */
package pro.alvetro.domain.utils;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;

/**
 * The list of all scheduled jobs.
 */
public class ScheduledJobsFacade {
    private static final ScheduledJobsFacade instance = new ScheduledJobsFacade();

    public static ScheduledJobsFacade getInstance() {
        return instance;
    }

    private final ObservableList<ScheduledJobFacade> observableList = FXCollections.observableArrayList();

    private ScheduledJobsFacade() {
    }

    public ObservableList<ScheduledJobFacade> getObservableList() {
        return observableList;
    }
}
