package com.adv.core;

/** What a game app supplies for ReflectConstants. */
public class AdsConstant {
    public static int ADS_COUNT = 3;
    public static boolean HWAds = true;
}
