/*
 * Polls the devices on a fixed delay: start schedules refresh on the shared scheduled executor,
 * each run asks every controller that discovery does not ignore to pull, and shutdown cancels the
 * schedule.
 */
package pro.alvetro.components.util;

import java.util.ArrayList;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.apache.logging.log4j.LogManager;

import pro.alvetro.api.device.Controller;
import pro.alvetro.components.controller.ControllerService;
import pro.alvetro.components.ethernet.EthernetDiscoveryHelper;
import pro.alvetro.domain.utils.Executor;

/**
 * Refreshes the devices every few seconds: each controller reports its device's current values,
 * except for devices that discovery ignores for the moment.
 */
public class RefreshDeviceListService {

    /**
     * Used both as the first delay and as the gap, in seconds, between the end of one run and the
     * start of the next.
     */
    private static final long PERIOD_SECONDS = 10;
    private static final RefreshDeviceListService instance = new RefreshDeviceListService();

    public static RefreshDeviceListService getInstance() {
        return instance;
    }

    private ScheduledFuture<?> refresh;

    private RefreshDeviceListService() {
    }

    public synchronized void start() {
        // With a fixed delay, a slow run pushes the next one back instead of overlapping it; for
        // example, a run that starts at 10 s and takes 3 s leads to the next run at 23 s.
        refresh = Executor.getScheduledExecutorService().scheduleWithFixedDelay(this::refresh, PERIOD_SECONDS, PERIOD_SECONDS, TimeUnit.SECONDS);
    }

    public synchronized void shutdown() {
        if (refresh != null) {
            // False lets a run already in progress finish; only later runs are dropped.
            refresh.cancel(false);
        }
    }

    private void refresh() {
        // A copy is iterated, so the controller collection can change during the run without
        // affecting this loop.
        for (Controller controller : new ArrayList<>(ControllerService.getControllers())) {
            if (EthernetDiscoveryHelper.getInstance().isIgnored(controller.getVirtualDeviceId())) {
                continue;
            }
            // A failing device must not stop the refresh of the others, nor the later runs.
            try {
                controller.pull();
            } catch (Exception e) {
                LogManager.getLogger().warn("Refresh of device " + controller.getVirtualDeviceId() + " failed: " + e.getMessage(), e);
            }
        }
    }
}
