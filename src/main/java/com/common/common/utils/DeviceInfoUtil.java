/*
 * Describes the device in one readable line built from Build fields. init stores the application
 * so that getDetail can add the screen size from SysMemUtil; before init, that part is left empty.
 */
package com.common.common.utils;

import android.app.Application;
import android.os.Build;

public class DeviceInfoUtil {

    private static final DeviceInfoUtil instance = new DeviceInfoUtil();
    private Application app;

    public static DeviceInfoUtil getInstance() {
        return instance;
    }

    public void init(Application app) {
        this.app = app;
    }

    public String getModel() {
        return Build.MODEL;
    }

    public String getDetail() {
        // For release 13 on API 33 with a 1080x2400 screen, the tail reads ", Android 13 (API 33),
        // 1080x2400".
        return Build.MANUFACTURER + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE
                + " (API " + Build.VERSION.SDK_INT + "), " + (app == null ? "" : SysMemUtil.getScreenSize(app));
    }
}
