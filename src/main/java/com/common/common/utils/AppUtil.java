/*
 * Reads facts about this app and other installed packages from the PackageManager: version name,
 * build number, channel meta-data, a signing-certificate digest, and whether a package is
 * installed. Most lookups go through the two packageInfo helpers, which turn a null context or a
 * lookup failure into null. Each public getter then turns that null into "" (or false) instead of
 * throwing. setDebug is the one writer here: it flips the shared AppConfig.testMode flag that
 * LogUtil and DebugChecker read.
 */
package com.common.common.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.common.common.AppConfig;
import com.common.common.AppHelper;

import java.security.MessageDigest;

public class AppUtil {

    /** 渠道名所在的 manifest meta-data 名称。 */
    public static final String CHANNEL_META = "CHANNEL";

    /**
     * 调试标志即测试模式。
     */
    public static void setDebug(boolean debug) {
        // LogUtil.isLogEnabled reads this flag, so turning it on enables debug logging even in a
        // build that is not debuggable.
        AppConfig.testMode = debug;
    }

    public static String getVersionName() {
        // Uses the application from AppHelper rather than a passed context; a missing package info
        // and a null versionName both give "".
        PackageInfo info = packageInfo(AppHelper.getApplication(), 0);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static String getBuildNumber(Context ctx) {
        PackageInfo info = packageInfo(ctx, 0);
        // getLongVersionCode joins versionCodeMajor and versionCode into one long; e.g. major 0
        // and code 105 give "105".
        return info == null ? "" : String.valueOf(info.getLongVersionCode());
    }

    public static String getChannel(Context ctx) {
        try {
            // GET_META_DATA is needed here, otherwise metaData stays null and the channel would
            // always come back empty.
            ApplicationInfo ai = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
            // get() rather than getString(): a numeric manifest value is stored as a number, and
            // toString still yields its text.
            Object channel = ai.metaData == null ? null : ai.metaData.get(CHANNEL_META);
            return channel == null ? "" : channel.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * SHA-1 of the first signing certificate, in hex; "" when the app has none.
     */
    public static String getSignature(Context ctx) {
        PackageInfo info = packageInfo(ctx, PackageManager.GET_SIGNATURES);
        if (info == null || info.signatures == null || info.signatures.length == 0) {
            return "";
        }
        try {
            Signature sig = info.signatures[0];
            StringBuilder sb = new StringBuilder();
            // Each digest byte becomes two upper-case hex digits, so the 20-byte SHA-1 gives a
            // 40-character string; e.g. byte 0x0A becomes "0A".
            for (byte b : MessageDigest.getInstance("SHA-1").digest(sig.toByteArray())) {
                sb.append(String.format("%02X", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static boolean isAppInstalled(Context ctx, String packageName) {
        // A missing package makes the PackageManager throw NameNotFoundException, which the helper
        // turns into null, so the result is false.
        return packageInfo(ctx, 0, packageName) != null;
    }

    static PackageInfo packageInfo(Context ctx, int flags) {
        // Package-private so PackageUtil can share it; a null context gives null before any call
        // is made on it.
        return ctx == null ? null : packageInfo(ctx, flags, ctx.getPackageName());
    }

    private static PackageInfo packageInfo(Context ctx, int flags, String packageName) {
        try {
            // Catches every exception, NameNotFoundException included, and reports it as null.
            return ctx.getPackageManager().getPackageInfo(packageName, flags);
        } catch (Exception e) {
            return null;
        }
    }
}
