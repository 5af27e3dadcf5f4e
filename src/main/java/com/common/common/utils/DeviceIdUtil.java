/*
 * Hands out identifiers for the device and for the SDK's user. getDbtId, getUserId and
 * getUserToken each read a 32-character hex UUID from SharedPrefsUtil under its own key, creating
 * and storing it on first use, so the value stays the same until the app's data is cleared.
 * getDeviceIdentifier instead reads ANDROID_ID from the system settings.
 */
package com.common.common.utils;

import android.content.Context;
import android.provider.Settings;

import java.util.UUID;

/**
 * 设备与用户标识。SDK 自己的标识首次使用时生成并保存在配置中。
 */
public class DeviceIdUtil {

    private static final DeviceIdUtil instance = new DeviceIdUtil();

    public static DeviceIdUtil getInstance() {
        return instance;
    }

    public String getUserAgent() {
        // The VM's default HTTP user agent property, or "" when it is unset.
        return System.getProperty("http.agent", "");
    }

    public static String getDbtId(Context ctx) {
        return generatedId(ctx, "dbt_id");
    }

    public static String getDeviceIdentifier(Context ctx) {
        return Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getUserId(Context ctx) {
        return generatedId(ctx, "dbt_user_id");
    }

    public static String getUserName(Context ctx) {
        // Takes the first 8 hex characters of the stored user id; e.g. id "3f2a9c01d4..." gives
        // "user_3f2a9c01".
        return "user_" + getUserId(ctx).substring(0, 8);
    }

    public static String getUserToken(Context ctx) {
        return generatedId(ctx, "dbt_user_token");
    }

    /**
     * synchronized so that two threads asking for the same key at once cannot each create and
     * store a different UUID.
     */
    private static synchronized String generatedId(Context ctx, String key) {
        String id = SharedPrefsUtil.getInstance().getString(ctx, key, null);
        if (id == null) {
            // Dropping the dashes leaves the 32 hex digits of the UUID.
            id = UUID.randomUUID().toString().replace("-", "");
            SharedPrefsUtil.getInstance().setString(ctx, key, id);
        }
        return id;
    }
}
