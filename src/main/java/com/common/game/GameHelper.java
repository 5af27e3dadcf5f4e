/*
 * Holds the flag, set from a GDPR request, that says whether the user is in the EEA.
 */
package com.common.game;

public class GameHelper {

    //GDPR 请求得出的是否处于欧盟地区
    private static boolean locationInEea = false;

    public static void setLocationInEea(boolean inEea) {
        locationInEea = inEea;
    }
}
