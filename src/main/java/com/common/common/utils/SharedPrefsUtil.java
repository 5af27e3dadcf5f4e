/*
 * Typed get and set wrappers over one private SharedPreferences file named common_prefs, which
 * holds SDK ids and GDPR choices. Each call fetches the file from the given context. Setters write
 * with apply(), so a new value is visible to later reads at once while the disk write happens in
 * the background. All callers share one key space, so two features must not reuse a key.
 */
package com.common.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 所有通用配置保存在同一个 SharedPreferences 文件中。
 */
public class SharedPrefsUtil {

    private static final String PREFS_NAME = "common_prefs";
    private static final SharedPrefsUtil instance = new SharedPrefsUtil();

    public static SharedPrefsUtil getInstance() {
        return instance;
    }

    private SharedPreferences prefs(Context ctx) {
        // MODE_PRIVATE keeps the file readable by this app only.
        return ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public int getInt(Context ctx, String key, int defValue) {
        // If a key already holds a value of another type, the matching getter throws
        // ClassCastException instead of returning the default.
        return prefs(ctx).getInt(key, defValue);
    }

    public void setInt(Context ctx, String key, int value) {
        prefs(ctx).edit().putInt(key, value).apply();
    }

    public boolean getBoolean(Context ctx, String key, boolean defValue) {
        return prefs(ctx).getBoolean(key, defValue);
    }

    public void setBoolean(Context ctx, String key, boolean value) {
        prefs(ctx).edit().putBoolean(key, value).apply();
    }

    public String getString(Context ctx, String key, String defValue) {
        return prefs(ctx).getString(key, defValue);
    }

    public void setString(Context ctx, String key, String value) {
        prefs(ctx).edit().putString(key, value).apply();
    }
}
