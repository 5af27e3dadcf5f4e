/*
 * A private constructor limits app kinds to the two constants, so instances compare by reference.
 */
package com.common.common;

/**
 * 应用类型。SDK 是 SDK 类型的名称，用于与 AppHelper.getAppTypeName() 比较。
 */
public class AppType {

    public static final String SDK = "sdk";

    public static final AppType COCOS_GAME_APP = new AppType("cocos_game_app");
    public static final AppType SDK_APP = new AppType(SDK);

    public final String name;

    private AppType(String name) {
        this.name = name;
    }
}
