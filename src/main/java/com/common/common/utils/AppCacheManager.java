/*
 * Keeps named maps in memory behind synchronized methods, writes them all to shared preferences as
 * one Gson JSON string and merges them back. handleIntent fills the only cache name it knows.
 * save, restore and clear each move the whole table at once.
 */
package com.common.common.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

/**
 * 应用信息缓存：名称 → 数据。handleIntent 把 Intent 的 extras 存为名为 "intent" 的缓存。
 */
public class AppCacheManager {

    public static final String INTENT_CACHE = "intent";
    private static final String PREFS_KEY = "app_cache_info";
    private static final AppCacheManager instance = new AppCacheManager();
    private final Map<String, Map<String, Object>> caches = new HashMap<>();
    private final Gson gson = new Gson();

    public static AppCacheManager getInstance() {
        return instance;
    }

    /**
     * An Intent without extras leaves the previous intent cache in place; one with extras replaces
     * that whole cache.
     */
    public synchronized void handleIntent(Intent intent) {
        Bundle extras = intent == null ? null : intent.getExtras();
        if (extras == null) {
            return;
        }
        Map<String, Object> data = new HashMap<>();
        for (String key : extras.keySet()) {
            data.put(key, extras.get(key));
        }
        caches.put(INTENT_CACHE, data);
    }

    public synchronized Map<String, Object> getCacheData(String name) {
        return caches.get(name);
    }

    public synchronized void removeCache(String name) {
        caches.remove(name);
    }

    public synchronized String getCacheInfo() {
        return gson.toJson(caches);
    }

    public void save(Context ctx) {
        SharedPrefsUtil.getInstance().setString(ctx, PREFS_KEY, getCacheInfo());
    }

    public synchronized void restore(Context ctx) {
        String json = SharedPrefsUtil.getInstance().getString(ctx, PREFS_KEY, null);
        if (json != null) {
            // Gson reads numbers in Object-typed map values back as Double, so an int extra 3
            // comes back as 3.0 after save and restore.
            Map<String, Map<String, Object>> saved = gson.fromJson(json, new TypeToken<Map<String, Map<String, Object>>>() {
            }.getType());
            // putAll merges: a saved name replaces the in-memory cache of that name, and the other
            // in-memory caches stay.
            caches.putAll(saved);
        }
    }

    public synchronized void clear(Context ctx) {
        caches.clear();
        SharedPrefsUtil.getInstance().setString(ctx, PREFS_KEY, null);
    }
}
