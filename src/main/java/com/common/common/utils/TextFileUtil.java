/*
 * Writes a string as a UTF-8 text file, into the cache folder set in AppDataHelper, or into the
 * app's files folder when none is set. The folder is created when missing, and an existing file of
 * that name is overwritten.
 */
package com.common.common.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

public class TextFileUtil {

    private static final TextFileUtil instance = new TextFileUtil();

    public static TextFileUtil getInstance() {
        return instance;
    }

    /**
     * 写入 AppDataHelper 设置的缓存目录，未设置时写入 filesDir。
     */
    public void saveTextFile(Context ctx, String text, String fileName) {
        String dir = AppDataHelper.getInstance().getCacheDir();
        File folder = dir == null ? ctx.getFilesDir() : new File(dir);
        // mkdirs returns false when the folder already exists, so its result is not a failure
        // signal.
        folder.mkdirs();
        // try-with-resources closes the stream even when the write fails; the error is logged, not
        // thrown.
        try (FileOutputStream out = new FileOutputStream(new File(folder, fileName))) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            LogUtil.e("COM-TextFileUtil", "save " + fileName + " failed: " + e);
        }
    }
}
