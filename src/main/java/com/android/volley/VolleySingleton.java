/*
 * Holds one process-wide RequestIntercepter: registering again replaces it, the getter returns
 * null until one is set, and volatile lets other threads see the newest one.
 */
package com.android.volley;

public class VolleySingleton {

    private static volatile RequestIntercepter intercepter;

    public static void registerIntercepter(RequestIntercepter i) {
        intercepter = i;
    }

    public static RequestIntercepter getIntercepter() {
        return intercepter;
    }
}
