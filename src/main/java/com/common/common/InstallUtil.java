/*
 * Sends fixed-name events through StatisticUtils, remembers the version seen on the first call,
 * and reads single values from the cached online-config JSON. onEvent reports at level 0 and the
 * other event methods at level 1. reportError and onKillProcess ignore their Context. Each
 * getOnlineConfigParams call parses the whole cached JSON again.
 */
package com.common.common;

import android.content.Context;

import com.common.common.statistic.StatisticUtils;
import com.common.common.utils.AppUtil;
import com.common.common.utils.SharedPrefsUtil;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * 安装统计与在线参数。
 */
public class InstallUtil {

    /** 远程配置（名称 → 值）的 JSON 文本缓存于此键下。 */
    public static final String ONLINE_CONFIG_KEY = "online_config_params";
    private static final String INSTALL_VERSION_KEY = "install_version";

    public static void onEvent(String eventId, String label) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("label", label);
        StatisticUtils.onEvent(eventId, params, 0);
    }

    public static void onNewEvent(String eventId) {
        StatisticUtils.onEvent(eventId, new HashMap<>(), 1);
    }

    public static void reportError(Context ctx, String reason) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("reason", reason);
        StatisticUtils.onEvent("app_error", params, 1);
    }

    public static void onKillProcess(Context ctx) {
        StatisticUtils.onEvent("app_kill_process", new HashMap<>(), 1);
    }

    /**
     * 安装后首次调用时的版本名。
     */
    public static String getInstallVersion(Context ctx) {
        // The first call finds nothing stored and saves the current version, and later calls
        // return that saved value: installed at 1.0 and updated to 1.1, it still returns "1.0".
        String version = SharedPrefsUtil.getInstance().getString(ctx, INSTALL_VERSION_KEY, null);
        if (version == null) {
            version = AppUtil.getVersionName();
            SharedPrefsUtil.getInstance().setString(ctx, INSTALL_VERSION_KEY, version);
        }
        return version;
    }

    /**
     * 缓存的远程配置中该名称的值，不存在时为 ""。
     */
    public static String getOnlineConfigParams(String key) {
        Context ctx = AppHelper.getApplication();
        if (ctx == null) {
            return "";
        }
        try {
            // A missing cache falls back to "{}", so an unknown key, no cache and unparsable text
            // all give ""; optString turns a non-string value into text, so 5 becomes "5".
            return new JSONObject(SharedPrefsUtil.getInstance().getString(ctx, ONLINE_CONFIG_KEY, "{}")).optString(key, "");
        } catch (Exception e) {
            return "";
        }
    }
}
