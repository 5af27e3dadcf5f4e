/*
 * Reports whether the system considers memory low, reading it from the ActivityManager through
 * SysMemUtil.
 */
package com.common.common.utils;

import android.content.Context;

public class MemoryUtil {

    public static boolean isLowMemory(Context ctx) {
        return SysMemUtil.memoryInfo(ctx).lowMemory;
    }
}
