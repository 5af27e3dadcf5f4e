package com.common.common.utils;

import android.content.Context;
import android.net.Uri;

import java.io.File;

public class FileUriUtil {

    public static Uri getUriForFile(Context ctx, File file) {
        return Uri.fromFile(file);
    }

    /**
     * The path of the app's files folder as a file uri gives it.
     */
    public static String getUriPath(Context ctx) {
        return getUriForFile(ctx, ctx.getFilesDir()).getPath();
    }
}
