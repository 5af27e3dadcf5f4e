/*
 * Reports a throwable as an app_exception event with its class name and message; the message value
 * may be null.
 */
package com.common.common.statistic;

import java.util.HashMap;

public class StatisticReporter {

    public static void reportException(Throwable ex) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("class", ex.getClass().getName());
        params.put("message", ex.getMessage());
        StatisticUtils.onEvent("app_exception", params, 1);
    }
}
