/*
 * Bridges app code to native environment calls. In SDK builds, the helper methods call this
 * class's own native methods. In other builds they forward to the com.google.UserAppEnv instance.
 * The static accessors always delegate to com.google.UserAppEnv.
 */
package com.common.common;

import android.content.Context;
import android.content.res.AssetManager;

import androidx.annotation.Keep;

/**
 * Stops code shrinking from removing or renaming the class, because JNI binds the native methods
 * by class and method name.
 */
@Keep
public class UserAppEnv {

    // debug log tag
    public static final String TAG = "COM-UserAppEnv";

    static UserAppEnv appJni;
    public static Context appContext;

    public static void initStaticLibrary(Context ctx) {
        com.google.UserAppEnv.initStaticLibrary(ctx);
    }

    public static synchronized com.google.UserAppEnv getAppEnv() {
        return com.google.UserAppEnv.getAppEnv();
    }

    /**
     * The native library that implements these methods must be loaded before any call, or the
     * runtime throws UnsatisfiedLinkError.
     */
    public native Object jniCall(String method, Object var);

    public native boolean sendDataByClient(String type, String id, String data, int delayTime);

    public native String sendAndRecvByClient(String type, String id, String data, int delayTime);

    /**
     * The helpers share one rule: the app type from AppHelper picks local native code or the
     * forwarded instance.
     */
    public Object jniCallHelper(String method, Object var) {
        if (AppType.SDK.equals(AppHelper.getAppTypeName())) {
            return jniCall(method, var);
        } else {
            return com.google.UserAppEnv.getAppEnv().jniCall(method, var);
        }
    }

    public Object sendAndRecvByClientHelper(String type, String id, String data, int delayTime) {
        if (AppType.SDK.equals(AppHelper.getAppTypeName())) {
            return sendAndRecvByClient(type, id, data, delayTime);
        } else {
            return com.google.UserAppEnv.getAppEnv().sendAndRecvByClient(type, id, data, delayTime);
        }
    }

    /**
     * Returns the boolean boxed as an Object, so callers must cast it to Boolean.
     */
    public Object sendDataByClientHelper(String type, String id, String data, int delayTime) {
        if (AppType.SDK.equals(AppHelper.getAppTypeName())) {
            return sendDataByClient(type, id, data, delayTime);
        } else {
            return com.google.UserAppEnv.getAppEnv().sendDataByClient(type, id, data, delayTime);
        }
    }
    public static Context getAppMain() {
        return com.google.UserAppEnv.getAppMain();
    }
    public static AssetManager getAssetManager(){
        return com.google.UserAppEnv.getAssetManager();
    }
}
