/*
 * Forwards analytics events to StatisticUtils, always with 0 as the third argument. onAppExit
 * sends an "app_exit" event whose "pkg" entry is the package name, or null when no context is
 * given.
 */
package com.common.common.utils;

import android.content.Context;

import com.common.common.statistic.StatisticUtils;

import java.util.HashMap;
import java.util.Map;

public class StatisticUtil {

    public static void onEvent(String eventId, Map<String, Object> params) {
        StatisticUtils.onEvent(eventId, params, 0);
    }

    public static void onAppExit(Context ctx) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("pkg", ctx == null ? null : ctx.getPackageName());
        StatisticUtils.onEvent("app_exit", params, 0);
    }
}
