/*
 * Groups small app helpers around one shared instance: two writes to shared preferences, a cache
 * directory string kept only in memory, and a message sink that logs and, in test mode, shows a
 * toast.
 */
package com.common.common.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.common.common.AppConfig;
import com.common.common.AppHelper;

public class AppDataHelper {

    public static final String APP_VALUE_KEY = "app_value";
    private static final AppDataHelper instance = new AppDataHelper();
    private String cacheDir;

    public static AppDataHelper getInstance() {
        return instance;
    }

    public void saveAppValue(Context ctx, String text) {
        SharedPrefsUtil.getInstance().setString(ctx, APP_VALUE_KEY, text);
    }

    public void saveBooleanValue(Context ctx, String name, boolean value) {
        SharedPrefsUtil.getInstance().setBoolean(ctx, name, value);
    }

    /**
     * 文本文件的保存目录。
     */
    public void setCacheDir(Context ctx, String dir) {
        // ctx is unused; the directory lives only in this instance and is null until set.
        cacheDir = dir;
    }

    public String getCacheDir() {
        return cacheDir;
    }

    /**
     * 记录消息，测试模式下同时以 Toast 显示。
     */
    public void handleMessage(final String msg) {
        LogUtil.d("COM-AppDataHelper", msg);
        final Context ctx = AppHelper.getApplication();
        if (AppConfig.testMode && ctx != null) {
            // The Toast is posted to the main looper, so handleMessage can be called from any
            // thread; it uses the application context, so no activity is needed.
            new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(ctx, msg, Toast.LENGTH_LONG).show());
        }
    }
}
