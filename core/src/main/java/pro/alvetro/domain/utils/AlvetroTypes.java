/*
 * Eager singleton with a volatile type, GUI or HEADLESS, readable from any thread; getType returns
 * null until setType has run.
 */
package pro.alvetro.domain.utils;

/**
 * Holds the kind of program running in this process.
 */
public class AlvetroTypes {
    private static final AlvetroTypes instance = new AlvetroTypes();

    public static AlvetroTypes getInstance() {
        return instance;
    }

    public enum AlvetroType { GUI, HEADLESS }

    private volatile AlvetroType type;

    private AlvetroTypes() {
    }

    public AlvetroType getType() {
        return type;
    }

    public void setType(AlvetroType type) {
        this.type = type;
    }
}
