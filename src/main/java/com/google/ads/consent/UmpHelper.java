/*
 * Runs the GDPR flow through Google's UMP SDK and maps its outcome onto the codes the rest of the
 * SDK uses. showGDPRInLauncher first updates consent info, then shows the form only if UMP
 * requires one. report sends each result both to the caller's delegate and to the listener set
 * with setUmpResultListener. getUserConsent reads the TCF values UMP stored to decide on
 * personalised ads.
 */
package com.google.ads.consent;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.common.common.utils.LogUtil;
import com.common.route.privacy.NewGDPRDelegate;
import com.common.route.privacy.UmpResultListener;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

/**
 * 使用 UMP 实现的 GDPR 流程；用户的选择由 UMP 以 IAB TCF 值写入默认 SharedPreferences。
 */
public class UmpHelper {

    private static final UmpHelper instance = new UmpHelper();

    private UmpResultListener umpResultListener;

    public static UmpHelper getInstance() {
        return instance;
    }

    public void setUmpResultListener(UmpResultListener listener) {
        umpResultListener = listener;
    }

    /**
     * 1：无需同意；12：同意；3：不同意；0：失败。
     */
    public void showGDPRInLauncher(Context context, NewGDPRDelegate delegate) {
        // The context must be an Activity, or the cast throws ClassCastException; UMP needs an
        // Activity to show its form.
        Activity activity = (Activity) context;
        ConsentInformation consentInformation = UserMessagingPlatform.getConsentInformation(context);
        // A failed info update goes to the second lambda and reports code 0 with the error
        // message.
        consentInformation.requestConsentInfoUpdate(activity, () -> {
            // NOT_REQUIRED ends the flow with code 1 before any form is loaded.
            if (consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.NOT_REQUIRED) {
                report(delegate, 1, "UMP 无需同意");
                return;
            }
            // The form appears only when consent is still needed; otherwise the callback runs with
            // a null error and the code comes from the stored TCF values.
            UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, formError -> {
                if (formError != null) {
                    report(delegate, 0, formError.getMessage());
                } else {
                    // 12 when purposes 1, 3 and 4 are consented (or GDPR does not apply), 3
                    // otherwise.
                    report(delegate, getUserConsent(context) ? 12 : 3, null);
                }
            });
        }, formError -> report(delegate, 0, formError.getMessage()));
    }

    private void report(NewGDPRDelegate delegate, int code, String description) {
        LogUtil.log("UmpHelper", "UMP 结果 " + code + " " + description);
        if (delegate != null) {
            // The launch flow always passes status 0, as NewGDPRDelegate defines for it.
            delegate.onComplete(0, code, description);
        }
        if (umpResultListener != null) {
            // The listener gets the same code and description as the delegate.
            umpResultListener.onResult(code, description);
        }
    }

    public void showPrivacyOptionsForm(Context context) {
        UserMessagingPlatform.showPrivacyOptionsForm((Activity) context, formError -> {
            if (formError != null) {
                LogUtil.log("UmpHelper", "隐私选项页失败 " + formError.getMessage());
            }
        });
    }

    //IABTCF_gdprApplies：1 适用 GDPR，0 不适用；未知时按欧盟地区处理
    public boolean isLocationInEur(Context context) {
        // Defaults to 1 when the key is missing, so before UMP writes anything the user is treated
        // as inside the EEA.
        return tcf(context).getInt("IABTCF_gdprApplies", 1) == 1;
    }

    //个性化广告需要 TCF 目的 1、3、4 的同意
    public boolean getUserConsent(Context context) {
        if (!isLocationInEur(context)) {
            return true;
        }
        String purposes = tcf(context).getString("IABTCF_PurposeConsents", "");
        // PurposeConsents holds one '0' or '1' per TCF purpose, starting at purpose 1, so indices
        // 0, 2 and 3 are purposes 1, 3 and 4; e.g. "1011" passes, "1101" fails at index 2, and any
        // string shorter than 4 fails.
        return purposes.length() >= 4 && purposes.charAt(0) == '1' && purposes.charAt(2) == '1' && purposes.charAt(3) == '1';
    }

    private SharedPreferences tcf(Context context) {
        // UMP writes the IABTCF values into the default SharedPreferences, not into
        // SharedPrefsUtil's file.
        return PreferenceManager.getDefaultSharedPreferences(context);
    }
}
