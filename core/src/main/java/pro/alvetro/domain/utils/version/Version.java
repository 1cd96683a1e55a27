/*
 * Mutable three-part version whose toString joins the parts with dots. For example, major 2, minor
 * 5 and build 13 give "2.5.13", and a fresh instance prints "0.0.0".
 */
package pro.alvetro.domain.utils.version;

/**
 * Application version major.minor.build.
 */
public class Version {
    private int major;
    private int minor;
    private int build;

    public int getMajor() {
        return major;
    }

    public void setMajor(int major) {
        this.major = major;
    }

    public int getMinor() {
        return minor;
    }

    public void setMinor(int minor) {
        this.minor = minor;
    }

    public void setBuild(int build) {
        this.build = build;
    }

    @Override
    public String toString() {
        return major + "." + minor + "." + build;
    }
}
