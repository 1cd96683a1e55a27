/*
 * Serializable base of all replicated domain data, holding two independent origin flags that both
 * start false.
 */
package pro.alvetro.domain.data;

import java.io.Serializable;

/**
 * Root of the replicated domain data; carries the flags that tell where an update came from.
 */
public abstract class DomainElement implements Serializable {

    /**
     * These are plain fields, so changing one after the object has gone through StegoMap.put
     * notifies no listener.
     */
    private boolean updateFromSystemController;
    private boolean guiUpdate;

    public boolean isUpdateFromSystemController() {
        return updateFromSystemController;
    }

    public void setUpdateFromSystemController(boolean updateFromSystemController) {
        this.updateFromSystemController = updateFromSystemController;
    }

    public boolean isGUIUpdate() {
        return guiUpdate;
    }

    public void setGUIUpdate(boolean guiUpdate) {
        this.guiUpdate = guiUpdate;
    }
}
