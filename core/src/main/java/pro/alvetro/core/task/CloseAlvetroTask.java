/*
 * Starts the application shutdown and, when built with restart true, restarts the application once
 * the task has succeeded. call() returns right after shutdownInNewThread, so the SUCCEEDED state,
 * and with it the restart, follows that call's return.
 */
package pro.alvetro.core.task;

import javafx.concurrent.Task;
import javafx.concurrent.Worker;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import pro.alvetro.components.presentation.application.RestartHelper;
import pro.alvetro.core.util.ShutdownAlvetroFacade;

public class CloseAlvetroTask extends Task<Void> {

    private final Logger LOGGER = LogManager.getLogger(getClass());

    /*package*/ CloseAlvetroTask(boolean restart) {
        // Every state change is printed to standard output. Only SUCCEEDED leads to the restart
        // check.
        stateProperty().addListener((observable, oldValue, newValue) -> {
            System.out.println("New State [" + newValue + "]");
            if (newValue == Worker.State.SUCCEEDED) {
                LOGGER.info("Succeeded");
                if (restart)
                    new RestartHelper().restart();
            }
        });
    }

    /*package*/ CloseAlvetroTask() {
        // The no-argument form never restarts.
        this(false);
    }

    @Override
    protected Void call() {
        ShutdownAlvetroFacade.getInstance().shutdownInNewThread();
        return null;
    }
}
