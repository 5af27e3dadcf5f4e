/*
 * Holds the app-wide settings shared by the other classes: the current app type and test-mode
 * flag, which stay mutable (AppHelper.setAppType replaces appType and AppHelper.isTestMode reads
 * testMode), and fixed lookup lists of app-store package names, channel keywords, ad channels and
 * Huawei channel names. The channelKeywords list has the same 32-entry length as markets.
 */
package com.common.common;

public class AppConfig {

	/**
	 * 应用类型
	 */
	public static AppType appType = AppType.COCOS_GAME_APP;

	/**
	 * 应用是否处于调试中
	 */
	public static boolean testMode = false;

	/**
	 * 应用市场包名
	 */
	public static final String[] markets = { "app.aligame.cn",
			"cn.goapk.market", "com.baidu.appsearch", "com.aspire.mm",
			"com.egame", "com.infinit.wostore.ui", "com.gionee.aora.market",
			"com.android.vending", "com.hiapk.marketpho",
			"com.huawei.appmarket", "com.qiyi.video",
			"com.lenovo.leos.appstore", "com.letv.app.appstore",
			"com.market2345", "com.qihoo.appstore", "com.m4399.gamecenter",
			"com.meizu.store", "com.mumayi.market.ui",
			"cn.ninegame.gamemanager.yz", "com.oppo.market",
			"com.sec.android.app.samsungapps", "com.sogou.androidtool",
			"com.tencent.android.qqdownloader", "com.bbk.appstore",
			"com.wandoujia.phoenix2", "com.xiaomi.market",
			"com.yingyonghui.market", "com.joinme.maindaemon",
			"com.amazon.venezia", "com.xmcy.hykb", "com.taptap",
			"com.huawei.appmarket" };

	/**
	 * 应用市场渠道名
	 */
	public static final String[] channelKeywords = { "ali", "anzhi", "baidu",
			"yidong", "tianyi", "liantong", "jinli", "google", "anzhuo",
			"huawei", "iqiyi", "lianxiang", "letv", "2345", "360", "4399",
			"meizu", "mumayi", "jiuyou", "oppo", "samsung", "sougou",
			"tencent", "vivo", "wandoujia", "xiaomi", "yingyonghui", "zte",
			"amazon", "hykb", "tap", "honor" };

	/**
	 * Ad channel names form a separate list from channelKeywords and are not index-aligned with
	 * it: it holds 17 entries, and some, such as "9you", "uc" and "gdt", appear in no other list.
	 */
	public static final String[] adChannels = { "oppo", "vivo", "xiaomi",
			"360", "ali", "9you", "uc", "wandoujia", "youku", "meizu",
			"4399", "amazon", "bilibili", "honor", "tencent", "gdt",
			"tencent_pay" };

	/**
	 * 华为渠道
	 */
	public static final String[] huaweiChannels = { "huawei", "huaweicar",
			"huaweicarbm", "huaweicy", "hwt", "hwdt", "hwpps",
			"huawei_foreign" };
}
