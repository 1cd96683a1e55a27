/*
 * Closes each custom panel extension in the order the manager returns them. An exception from one
 * close stops the loop and fails the task, so later panels are not closed.
 */
package pro.alvetro.core.task;

import javafx.concurrent.Task;

import pro.alvetro.api.panels.CustomPanelExtension;
import pro.alvetro.components.presentation.custompanels.CustomPanelsManager;

public class CloseProjectTask extends Task<Void> {
    
    @Override
    protected Void call() {
        for (CustomPanelExtension customPanelExtension : CustomPanelsManager.getInstance().getCustomPanelExtensions()) {
            
            customPanelExtension.close();
        }
        return null;
    }
}
