/*
 * Immutable value that pairs a log text with the name of its source; Logger.start posts instances
 * of it on the logger bus.
 */
package pro.alvetro.api.logger;

/**
 * One log message and the name of the logger that made it.
 */
public class Log {
    private final String message;
    private final String source;

    public Log(String message, String source) {
        this.message = message;
        this.source = source;
    }

    public String getMessage() {
        return message;
    }

    public String getSource() {
        return source;
    }
}
