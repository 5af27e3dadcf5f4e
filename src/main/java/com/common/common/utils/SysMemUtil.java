/*
 * Collects device facts from Android and Java APIs: identifiers (IMEI, ANDROID_ID, MAC, hardware),
 * brand and OS, signs of root, screen size, carrier, network type, device name and memory. Getters
 * that take no context use the application from AppHelper, so that application must be set first.
 * Some getters catch failures or check for null and return "" instead, while others call straight
 * through. memoryInfo is shared with MemoryUtil.
 */
package com.common.common.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.common.common.AppHelper;

import java.io.File;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * 设备信息，均取自 Android 接口；无权限或无此信息时为 ""。
 */
public class SysMemUtil {

    public static String getImei(Context ctx) {
        try {
            TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
            // Without the phone-state permission this throws SecurityException; that, like a
            // missing telephony service, ends in the catch and gives "".
            String imei = tm.getImei();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getDeviceId() {
        // ANDROID_ID for the application held by AppHelper.
        return DeviceIdUtil.getDeviceIdentifier(AppHelper.getApplication());
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getOsName() {
        return "Android";
    }

    public static boolean isDeviceRooted() {
        // Looks for an su binary in each PATH folder; with no PATH set, only the build tags are
        // checked.
        for (String dir : System.getenv("PATH") == null ? new String[0] : System.getenv("PATH").split(":")) {
            if (new File(dir, "su").exists()) {
                return true;
            }
        }
        // A build signed with test keys carries "test-keys" in its tags.
        return Build.TAGS != null && Build.TAGS.contains("test-keys");
    }

    public static String getScreenSize(Context ctx) {
        DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
        // Follows the current orientation, so rotating the device swaps the two numbers, e.g.
        // "1080x2400" becomes "2400x1080".
        return dm.widthPixels + "x" + dm.heightPixels;
    }

    public static String getHardwareId() {
        return Build.HARDWARE;
    }

    public static String getNetworkOperator() {
        TelephonyManager tm = (TelephonyManager) AppHelper.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        // The carrier's name; "" only when there is no telephony service.
        return tm == null ? "" : tm.getNetworkOperatorName();
    }

    /**
     * The type of the active network ("WIFI", "MOBILE", ...), "NONE" when there is none. While
     * reconnecting, a network that is still connecting counts too.
     */
    public static String getNetworkType(boolean reconnecting) {
        ConnectivityManager cm = (ConnectivityManager) AppHelper.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // Without reconnecting, only a fully connected network counts; e.g. a network that is
        // still connecting gives "NONE" unless reconnecting is true.
        if (info == null || !(reconnecting ? info.isConnectedOrConnecting() : info.isConnected())) {
            return "NONE";
        }
        return info.getTypeName();
    }

    public static String getMacAddress(Context ctx) {
        try {
            // Takes the first non-loopback interface that reports a hardware address, so the list
            // order decides which interface wins.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = ni.getHardwareAddress();
                // Interfaces whose address is null or empty are skipped, along with loopback.
                if (mac == null || mac.length == 0 || ni.isLoopback()) {
                    continue;
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    // Each byte becomes two lower-case hex digits joined by colons; e.g. bytes
                    // 0x02 0x00 0xAB give "02:00:ab".
                    sb.append(sb.length() == 0 ? "" : ":").append(String.format("%02x", b));
                }
                return sb.toString();
            }
        } catch (Exception e) {
            // Logged at error level, so it shows even when debug logging is off; "" is returned
            // afterwards.
            LogUtil.e("COM-SysMemUtil", "mac: " + e);
        }
        return "";
    }

    public static String getDeviceName() {
        String name = Settings.Global.getString(AppHelper.getApplication().getContentResolver(), Settings.Global.DEVICE_NAME);
        // Falls back to the Build device code name when no device name is set.
        return name == null ? Build.DEVICE : name;
    }

    /** 总内存（字节）。 */
    public static long getTotalMemory(Context ctx) {
        return memoryInfo(ctx).totalMem;
    }

    /** 可用内存（字节）。 */
    public static long getAvailMemory(Context ctx) {
        return memoryInfo(ctx).availMem;
    }

    static ActivityManager.MemoryInfo memoryInfo(Context ctx) {
        // A fresh MemoryInfo is filled on each call, so the values reflect the moment of the call.
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        return info;
    }
}
