/*
 * Answers package and device-feature questions through the PackageManager: the version code of an
 * archive file on disk, whether the system declares a feature, and the app's first install time.
 * The install time reuses AppUtil's lookup helper.
 */
package com.common.common.utils;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.io.File;

public class PackageUtil {

    private static final PackageUtil instance = new PackageUtil();

    public static PackageUtil getInstance() {
        return instance;
    }

    /**
     * The version code of the package archive in file, -1 when it is missing or no package.
     */
    public int checkFile(Context ctx, File file) {
        // Checks for an existing regular file first, so a null file, a missing path or a directory
        // gives -1 without asking the PackageManager.
        if (file == null || !file.isFile()) {
            return -1;
        }
        PackageInfo info = ctx.getPackageManager().getPackageArchiveInfo(file.getAbsolutePath(), 0);
        // The long version code is cast to int, so only its lower 32 bits (the plain versionCode)
        // survive.
        return info == null ? -1 : (int) info.getLongVersionCode();
    }

    public boolean hasFeature(Context ctx, String featureName) {
        return ctx.getPackageManager().hasSystemFeature(featureName);
    }

    public long getInstallTime(Context ctx) {
        PackageInfo info = AppUtil.packageInfo(ctx, 0);
        // 0 when the lookup fails; otherwise milliseconds since the epoch.
        return info == null ? 0 : info.firstInstallTime;
    }
}
