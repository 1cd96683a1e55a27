/*
 * Applies network changes to devices already held in the GUI repository. Unlike the other GUI
 * listeners, it accepts every value and skips keys that have no DeviceFX.
 */
package pro.alvetro.core.util.stegocast.listener.gui;

import pro.alvetro.domain.FX.modelFX.DeviceFX;
import pro.alvetro.domain.FX.repositoryFX.DeviceFXRepository;
import pro.alvetro.domain.data.Device;
import pro.alvetro.domain.stegocast.MapListener;

public class DeviceListener implements MapListener<Long, Device> {

    @Override
    public boolean isInteresting(Device newVal) {
        // Accepts all values, null included, with no sync or origin check.
        return true;
    }

    @Override
    public void update(Long newKey, Device newVal) {
        DeviceFX inRepo = DeviceFXRepository.getById(newKey);
        //Если такого девайса нет в репозитории - ничего с ним не делаем
        if(inRepo == null) return;
        inRepo.updateFromNetwork(newVal);
    }

}
