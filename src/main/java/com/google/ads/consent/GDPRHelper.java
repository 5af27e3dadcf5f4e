/*
 * Decides locally, for the SDK's own GDPR flow, whether to ask the user, whether the request
 * location counts as EEA, and whether personalised ads are allowed. The user's choices come from
 * ConsentStateManager and the region from the consent library's ConsentInformation.
 * isAllowShowPersonalAds combines the two.
 */
package com.google.ads.consent;

import android.content.Context;

import com.common.common.utils.SharedPrefsUtil;

import consentstate.ConsentStateManager;

/**
 * 自研 GDPR 流程的本地判断：是否需要请求、所在地区、个性化广告。
 */
public class GDPRHelper {

    private static final GDPRHelper instance = new GDPRHelper();

    public static GDPRHelper getInstance() {
        return instance;
    }

    //启动流程的弹框已完成
    public void saveLauncherActShowFlag(Context context) {
        SharedPrefsUtil.getInstance().setBoolean(context, "gdpr_launcher_act_show", true);
    }

    //尚未选择，且处于欧盟地区或地区未知
    public boolean needRequestGDPRInfo(Context context) {
        return ConsentStateManager.getInstance().needShowDialog(context) && isRequestLocationInEeaOrUnknown(context);
    }

    public boolean isRequestLocationInEeaOrUnknown(Context context) {
        return ConsentInformation.getInstance(context).isRequestLocationInEeaOrUnknown();
    }

    //允许个性化广告时才初始化广告 SDK
    public boolean needInitSDK(Context context) {
        return ConsentStateManager.getInstance().isAllowPersonalizedAds(context);
    }

    //不在欧盟地区，或用户允许个性化广告
    public boolean isAllowShowPersonalAds(Context context) {
        // e.g. outside the EEA this is true whatever the user chose; inside or when the region is
        // unknown, it is true only when the stored personalised-ads choice is 1.
        return !isRequestLocationInEeaOrUnknown(context) || needInitSDK(context);
    }
}
