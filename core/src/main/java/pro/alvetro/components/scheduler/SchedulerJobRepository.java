/*
 * Indexes the scheduled jobs by id in a concurrent map, rebuilt from ScheduledJobsFacade's
 * observable list on each call to init.
 */
package pro.alvetro.components.scheduler;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.logging.log4j.LogManager;

import pro.alvetro.domain.utils.ScheduledJobFacade;
import pro.alvetro.domain.utils.ScheduledJobsFacade;

/**
 * Repository of the scheduled jobs, by job id.
 */
public class SchedulerJobRepository {

    private static final SchedulerJobRepository instance = new SchedulerJobRepository();

    public static SchedulerJobRepository getInstance() {
        return instance;
    }

    private final Map<String, ScheduledJobFacade> jobs = new ConcurrentHashMap<>();

    private SchedulerJobRepository() {
    }

    /**
     * Fills the repository with the jobs scheduled at start-up.
     */
    public void init() {
        // Cleared first, so a repeated init drops jobs that are no longer in the list.
        jobs.clear();
        for (ScheduledJobFacade job : ScheduledJobsFacade.getInstance().getObservableList()) {
            // A job with the same id as an earlier one overwrites it, so the logged count can be
            // lower than the list size.
            jobs.put(job.getId(), job);
        }
        LogManager.getLogger().info("Scheduled jobs: " + jobs.size());
    }
}
