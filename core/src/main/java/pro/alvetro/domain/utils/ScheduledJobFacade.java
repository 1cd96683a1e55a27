/*
 * Immutable job entry whose toString returns the description, so a list showing items by toString
 * shows the description.
 */
package pro.alvetro.domain.utils;

/**
 * One scheduled job: its id and its human-readable description (toString).
 */
public class ScheduledJobFacade {
    private final String id;
    private final String description;

    public ScheduledJobFacade(String id, String description) {
        this.id = id;
        this.description = description;
    }

    public String getId() {
        return id;
    }

    @Override
    public String toString() {
        return description;
    }
}
