/*
 * Mirrors String-keyed ReplicatedValue changes into GUI models, finding each model by the value's
 * string identifier rather than by the map key. On removal, the matching model is forced offline
 * and then removed.
 */
package pro.alvetro.core.util.stegocast.listener.gui;

import pro.alvetro.domain.FX.modelFX.ReplicatedValueFX;
import pro.alvetro.domain.data.ReplicatedValue;
import pro.alvetro.domain.stegocast.MapListener;

public class ReplicatedValueListener implements MapListener<String, ReplicatedValue> {

    @Override
    public boolean isInteresting(ReplicatedValue newVal) {
        if (newVal == null) return false;

        // Unknown identifiers and unsynced models are rejected before the GUI-origin flag is
        // checked.
        ReplicatedValueFX replicatedValueFX = ReplicatedValueFX.find(newVal.getStringIdentifier());
        if (replicatedValueFX == null) return false;

        if (!replicatedValueFX.isSync()) return false;

        boolean guiUpdate = newVal.isGUIUpdate();

        return !guiUpdate;
    }

    @Override
    public void update(String newKey, ReplicatedValue newVal) {
        // Looks up the model by the value's identifier, not by newKey.
        ReplicatedValueFX replicatedValueFX = ReplicatedValueFX.find(newVal.getStringIdentifier());
        replicatedValueFX.updateFromNetwork(newVal);
    }

    @Override
    public void remove(ReplicatedValue removed) {
        // Removing a value that has no GUI model does nothing.
        ReplicatedValueFX replicatedValueFX = ReplicatedValueFX.find(removed.getStringIdentifier());
        if (replicatedValueFX == null) return;

        replicatedValueFX.forceOffline();
        replicatedValueFX.remove();
    }
}
