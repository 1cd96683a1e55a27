/*
 * Plain mutable bean that Jackson maps to and from the YAML preferences file. A new instance holds
 * the defaults, and any field missing from the file keeps its default because Jackson fills only
 * the fields it finds.
 */
package pro.alvetro.components.preferences;

import java.util.ArrayList;
import java.util.List;

import pro.alvetro.components.presentation.checkforupdates.domain.Branch;

/**
 * The stored preferences, as written to preferences.yaml; the field values are the defaults.
 */
public class AlvetroPreferencesData {

    /**
     * Application mode; CLIENT selects the second custom panel at start.
     */
    public enum AlvetroMode { STANDARD, CLIENT }

    /**
     * How long level meters hold their peak.
     */
    public enum PeakHoldTime {
        /**
         * Hold times in milliseconds; for example NONE gives 0 and the default MEDIUM gives 2000.
         */
        NONE(0), SHORT(1000), MEDIUM(2000), LONG(5000);

        private final int time;

        PeakHoldTime(int time) {
            this.time = time;
        }

        /**
         * The hold time in milliseconds.
         */
        public int getTime() {
            return time;
        }
    }

    public AlvetroMode alvetroMode = AlvetroMode.STANDARD;
    public Branch branch = Branch.MASTER;
    public int lastGvScreen = -1;
    /**
     * Defaults to an empty path.
     */
    public String lastProjectPath = "";
    public boolean openLastProject = false;
    public boolean autoProceed = true;
    /** Class name of the main custom panel, or null. */
    public String mainPanel;
    public PeakHoldTime peakHoldTime = PeakHoldTime.MEDIUM;
    public boolean notifyUpdates = true;
    public boolean showMode = false;
    public boolean remoteControllerActive = false;
    /** Name of the local network interface the replicator uses. */
    public String replicatorInterface = "";
    /**
     * Default port used when the file does not set one.
     */
    public int replicatorPort = 5050;
    /** Replicator peers as "ip:port". */
    public List<String> replicatorAddresses = new ArrayList<>();
}
