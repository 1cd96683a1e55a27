/*
 * Logger extension that renders every scheduled job as a numbered row in a text table, showing the
 * job's identifier and its toString description. The table is returned as a Log tagged with this
 * logger's name.
 */
package pro.alvetro.core.headless;

import org.pf4j.Extension;

import pro.alvetro.api.logger.Log;
import pro.alvetro.api.logger.Logger;
import pro.alvetro.domain.data.misc.logger.JanAsciiTable;
import pro.alvetro.domain.utils.ScheduledJobFacade;
import pro.alvetro.domain.utils.ScheduledJobsFacade;

@Extension
public class JobsLogger extends Logger {
    public static final String JOBS_LOGGER = "Jobs Logger";

    @Override
    public String getName() {
        return JOBS_LOGGER;
    }

    @Override
    protected Log generateLog() {
        JanAsciiTable asciiTable = new JanAsciiTable(3, new int[]{15, 45, 130});
        asciiTable.setHeader(new String[]{"#", "ID", "DESCRIPTION"});

        // Row numbers start at 1 and follow the order of the facade's observable list.
        int count = 1;
        ScheduledJobsFacade scheduledJobsFacade = ScheduledJobsFacade.getInstance();
        for(ScheduledJobFacade scheduledJobFacade : scheduledJobsFacade.getObservableList()) {
            String id = "" + scheduledJobFacade.getId();
            String action = scheduledJobFacade.toString();

            asciiTable.addRow(new String[]{"" + count, id, action});
            count++;
        }
        String logMessage = asciiTable.build();
        return new Log(logMessage, JOBS_LOGGER);
    }
}
