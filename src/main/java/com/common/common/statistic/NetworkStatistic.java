/*
 * Turns request lifecycle notices into statistic events. onStart records the start time under the
 * url, and the first outcome call for that url removes it and reports the elapsed milliseconds.
 * isEnabled and getEnabledKeys read the online network_statistic_keys value again on each call.
 * The start-time map is concurrent, so notices may come from different threads.
 */
package com.common.common.statistic;

import android.os.SystemClock;
import android.text.TextUtils;

import com.common.common.InstallUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 网络请求统计。在线参数 network_statistic_keys 列出要统计的服务器键（逗号分隔）。
 */
public class NetworkStatistic {

    public static final String KEYS_PARAM = "network_statistic_keys";
    private static final NetworkStatistic instance = new NetworkStatistic();
    private final Map<String, Long> startTimes = new ConcurrentHashMap<>();

    public static NetworkStatistic getInstance() {
        return instance;
    }

    public boolean isEnabled() {
        return !getEnabledKeys().isEmpty();
    }

    public List<String> getEnabledKeys() {
        String value = InstallUtil.getOnlineConfigParams(KEYS_PARAM);
        // split keeps spaces and drops trailing empty parts: "a, b," gives ["a", " b"]; an empty
        // or missing value gives an empty list.
        return TextUtils.isEmpty(value) ? new ArrayList<>() : Arrays.asList(value.split(","));
    }

    public void onStart(String url, String key, String params) {
        // elapsedRealtime counts from boot and ignores wall-clock changes; a second start for the
        // same url replaces the first start's time.
        startTimes.put(url, SystemClock.elapsedRealtime());
        report("network_start", key, null, null);
    }

    public void onSuccess(String url, String key, String params, int code) {
        report("network_success", key, code, elapsed(url));
    }

    public void onFail(String url, String key, String params, String flag, int code) {
        report("network_fail", key, flag + ":" + code, elapsed(url));
    }

    public void onCodeFail(String url, String key, String params, String context, String flag, int code) {
        report("network_code_fail", key, flag + ":" + code, elapsed(url));
    }

    public void onTimeoutFail(String url, String key, String context, int code) {
        report("network_timeout_fail", key, code, elapsed(url));
    }

    private Long elapsed(String url) {
        // Removing the entry means a url's time is reported once; an outcome with no recorded
        // start reports no time.
        Long start = startTimes.remove(url);
        return start == null ? null : SystemClock.elapsedRealtime() - start;
    }

    /**
     * code and time are left out when null, while key is put even when it is null.
     */
    private void report(String eventId, String key, Object code, Long time) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("key", key);
        if (code != null) {
            params.put("code", code);
        }
        if (time != null) {
            params.put("time", time);
        }
        StatisticUtils.onEvent(eventId, params, 1);
    }
}
