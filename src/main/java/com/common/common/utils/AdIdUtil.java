package com.common.common.utils;

import android.content.Context;
import android.provider.Settings;

public class AdIdUtil {

    private static final AdIdUtil instance = new AdIdUtil();

    public static AdIdUtil getInstance() {
        return instance;
    }

    /**
     * The advertising id the system keeps in its secure settings, "" when it keeps none.
     */
    public String getAdId(Context ctx) {
        String id = Settings.Secure.getString(ctx.getContentResolver(), "advertising_id");
        return id == null ? "" : id;
    }
}
