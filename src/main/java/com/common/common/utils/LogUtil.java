/*
 * Gates debug logging on a single switch. init records whether the app is built debuggable, and
 * isLogEnabled also accepts AppConfig.testMode, which is set through AppUtil.setDebug. Debug
 * messages pass only while that switch is on, while error messages always go out. Before init,
 * only test mode can enable debug output.
 */
package com.common.common.utils;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import com.common.common.AppConfig;

/**
 * 日志工具：调试包或测试模式下输出日志，错误日志始终输出。
 */
public class LogUtil {

    private static boolean debuggable = false;

    public static void init(Application app) {
        debuggable = (app.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static boolean isLogEnabled() {
        return debuggable || AppConfig.testMode;
    }

    public static void d(String tag, String msg) {
        if (isLogEnabled()) {
            Log.d(tag, msg);
        }
    }

    public static void log(String tag, String msg) {
        d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void logErrorWithTag(String tag, String msg) {
        e(tag, msg);
    }
}
