/*
 * A process-wide switch that StatisticUtils checks before logging; it starts true, and events are
 * dropped while it is false.
 */
package com.common.common.statistic;

public class StatisticConfig {

    private static boolean enabled = true;

    public static void setEnabled(boolean b) {
        enabled = b;
    }

    public static boolean isEnabled() {
        return enabled;
    }
}
