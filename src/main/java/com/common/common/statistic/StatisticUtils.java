/*
 * Drops every event while StatisticConfig is off; otherwise it writes one debug line under TAG
 * that joins the id, the map's toString and the level.
 */
package com.common.common.statistic;

import com.common.common.utils.LogUtil;

import java.util.Map;

/**
 * 统计事件的唯一出口。没有接入统计后台，事件及参数写入日志。
 */
public class StatisticUtils {

    public static final String TAG = "COM-Statistic";

    public static void onEvent(String eventId, Map<String, Object> params, int level) {
        if (!StatisticConfig.isEnabled()) {
            return;
        }
        LogUtil.d(TAG, eventId + " " + params + " level:" + level);
    }
}
