/*
 * Stores the user's two GDPR choices, data collection and personalised ads, as 1 or 0 in
 * SharedPrefsUtil; a missing key reads as -1 for not yet chosen. getStateCode folds both choices
 * into one code. needShowDialog asks for the dialog while either choice is still missing.
 * GDPRHelper reads these values to decide on the GDPR request and ad SDK init.
 */
package consentstate;

import android.content.Context;

import com.common.common.utils.SharedPrefsUtil;

/**
 * 用户的 GDPR 选择：是否允许收集数据、是否允许个性化广告（-1 为尚未选择）。
 */
public class ConsentStateManager {

    private static final String KEY_COLLECT = "gdpr_allow_collect_data";
    private static final String KEY_PERSONALIZED = "gdpr_allow_personalized_ads";
    private static final ConsentStateManager instance = new ConsentStateManager();

    public static ConsentStateManager getInstance() {
        return instance;
    }

    public void setAllowCollectData(Context ctx, boolean allow) {
        SharedPrefsUtil.getInstance().setInt(ctx, KEY_COLLECT, allow ? 1 : 0);
    }

    public void setAllowPersonalizedAds(Context ctx, boolean allow) {
        SharedPrefsUtil.getInstance().setInt(ctx, KEY_PERSONALIZED, allow ? 1 : 0);
    }

    public boolean isAllowPersonalizedAds(Context ctx) {
        // A missing choice (-1) counts as not allowed.
        return SharedPrefsUtil.getInstance().getInt(ctx, KEY_PERSONALIZED, -1) == 1;
    }

    /**
     * 0 尚未选择；12 均允许；13 仅允许收集数据；2 仅允许个性化广告；3 均不允许。
     */
    public int getStateCode(Context ctx) {
        int collect = SharedPrefsUtil.getInstance().getInt(ctx, KEY_COLLECT, -1);
        int personalized = SharedPrefsUtil.getInstance().getInt(ctx, KEY_PERSONALIZED, -1);
        // e.g. collect 1 with personalised still -1 gives 0, so the dialog keeps being asked for
        // until both choices are set.
        if (collect == -1 || personalized == -1) {
            return 0;
        }
        if (collect == 1) {
            return personalized == 1 ? 12 : 13;
        }
        // e.g. collect 0 with personalised 1 gives 2; both 0 gives 3.
        return personalized == 1 ? 2 : 3;
    }

    public boolean needShowDialog(Context ctx) {
        return getStateCode(ctx) == 0;
    }
}
