package com.google;

import android.content.Context;
import android.content.res.AssetManager;

/**
 * Stand-in for the game engine's native bridge (the engine is not part of this library). It keeps
 * the context it is given and answers as an engine with no registered handlers: no call result,
 * nothing delivered, no answer.
 */
public class UserAppEnv {

    private static final UserAppEnv appEnv = new UserAppEnv();
    private static Context appContext;

    public static void initStaticLibrary(Context ctx) {
        appContext = ctx;
    }

    public static UserAppEnv getAppEnv() {
        return appEnv;
    }

    public static Context getAppMain() {
        return appContext;
    }

    public static AssetManager getAssetManager() {
        return appContext == null ? null : appContext.getAssets();
    }

    public Object jniCall(String method, Object var) {
        return null;
    }

    public boolean sendDataByClient(String type, String id, String data, int delayTime) {
        return false;
    }

    public String sendAndRecvByClient(String type, String id, String data, int delayTime) {
        return "";
    }
}
