/*
 * Singleton holding two references to global snapshots, the one the user selected and the last one
 * recalled, which callers set and read.
 */
package pro.alvetro.components.presentation.stagecomponent.globalsnapshot;

import pro.alvetro.domain.FX.modelFX.GlobalSnapshotFX;

/**
 * Tracks the selected and the last recalled global snapshot (FX thread); either may be null.
 */
public class GlobalSnapshotManager {

    private static final GlobalSnapshotManager instance = new GlobalSnapshotManager();
    private GlobalSnapshotFX selectedGlobalSnapshot;
    /**
     * Stays null until a recall is recorded, so readers of getLastRecalledGlobalSnapshot must
     * handle null.
     */
    private GlobalSnapshotFX lastRecalledGlobalSnapshot;

    public static GlobalSnapshotManager getInstance() {
        return instance;
    }

    public void setSelectedGlobalSnapshot(GlobalSnapshotFX selectedGlobalSnapshot) {
        this.selectedGlobalSnapshot = selectedGlobalSnapshot;
    }

    public GlobalSnapshotFX getLastRecalledGlobalSnapshot() {
        return lastRecalledGlobalSnapshot;
    }

    public void setLastRecalledGlobalSnapshot(GlobalSnapshotFX lastRecalledGlobalSnapshot) {
        this.lastRecalledGlobalSnapshot = lastRecalledGlobalSnapshot;
    }
}
