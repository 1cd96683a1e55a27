/*
 * Process-wide slot for one Version. It is volatile so a version set on one thread is seen by
 * others, and it stays null until setVersion is called.
 */
package pro.alvetro.domain.utils.version;

/**
 * Holds the running application's version.
 */
public class VersionRepository {
    private static volatile Version version;

    public static Version getVersion() {
        return version;
    }

    public static void setVersion(Version newVersion) {
        version = newVersion;
    }
}
