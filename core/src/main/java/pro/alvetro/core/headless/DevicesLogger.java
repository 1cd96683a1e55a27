/*
 * Logger extension that renders the current project's virtual devices as a text table. Each device
 * gets one numbered row with its project identifier, device type, reported IP address and state,
 * and the table is returned as a Log tagged with this logger's name.
 */
package pro.alvetro.core.headless;

import org.pf4j.Extension;

import pro.alvetro.api.logger.Log;
import pro.alvetro.api.logger.Logger;
import pro.alvetro.domain.FX.modelFX.ProjectFX;
import pro.alvetro.domain.FX.modelFX.VirtualDeviceFX;
import pro.alvetro.domain.data.misc.logger.JanAsciiTable;

@Extension
public class DevicesLogger extends Logger {
    public static final String DEVICES_LOGGER = "Devices Logger";

    @Override
    public String getName() {
        return DEVICES_LOGGER;
    }

    @Override
    protected Log generateLog() {
        ProjectFX projectFX = ProjectFX.getInstance();

        JanAsciiTable asciiTable = new JanAsciiTable(5, new int[]{10, 15, 30, 30, 25});
        asciiTable.setHeader(new String[]{"#", "ID", "TYPE", "IP", "STATE"});

        int count = 1;
        for (VirtualDeviceFX virtualDevice : projectFX.getVirtualDevices()) {
            String id = "" + virtualDevice.getProjectIdentifier();
            String type = virtualDevice.getDeviceType();
            // The value of the ip status property is cast to String, so each device must expose
            // that property holding text or null.
            String ip = (String) virtualDevice.getStatusProperty("ip").getValue();
            String state = virtualDevice.getState().name();

            asciiTable.addRow(new String[]{"" + count, id, type, ip, state});
            count++;
        }
        String logMessage = asciiTable.build();
        return new Log(logMessage, DEVICES_LOGGER);
    }
}
