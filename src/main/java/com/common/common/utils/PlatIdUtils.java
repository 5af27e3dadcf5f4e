package com.common.common.utils;

import android.text.TextUtils;

public class PlatIdUtils {

    /**
     * def for null, empty or non-numeric input.
     */
    public static int parseInt(String s, int def) {
        if (TextUtils.isEmpty(s)) {
            return def;
        }
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public static String parseString(String s, String def) {
        return TextUtils.isEmpty(s) ? def : s;
    }

    /**
     * The plat id in the form a bid request carries.
     */
    public static String convertPlatId(int platId) {
        return String.valueOf(platId);
    }
}
