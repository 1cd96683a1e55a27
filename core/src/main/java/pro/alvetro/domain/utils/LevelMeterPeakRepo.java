/*
 * Public volatile int read and written directly; it starts at 0.
 */
package pro.alvetro.domain.utils;

/**
 * The current level-meter peak-hold time, following the preferences.
 */
public class LevelMeterPeakRepo {
    public static volatile int peakTime;
}
