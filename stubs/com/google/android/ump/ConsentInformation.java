// Stand-in for the UMP SDK's ConsentInformation (the UMP SDK is not part of this library).
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Locale;

/**
 * The update decides from the device's country (network, then SIM country, else the default
 * locale's) whether GDPR applies and stores it as IABTCF_gdprApplies; the status follows from the
 * stored TCF values.
 */
public class ConsentInformation {

    private static final String EEA = "AT BE BG HR CY CZ DK EE FI FR DE GR HU IE IT LV LT LU MT NL PL PT RO SK SI ES SE IS LI NO";

    public static final class ConsentStatus {
        public static final int UNKNOWN = 0;
        public static final int NOT_REQUIRED = 1;
        public static final int REQUIRED = 2;
        public static final int OBTAINED = 3;
    }

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError formError);
    }

    private final Context context;

    ConsentInformation(Context context) {
        this.context = context.getApplicationContext();
    }

    static SharedPreferences tcf(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Unlike the UMP SDK, this takes no ConsentRequestParameters and asks no server; scope comes
     * only from the device or locale country, and the update fails only when no country is found.
     */
    public void requestConsentInfoUpdate(Activity activity, OnConsentInfoUpdateSuccessListener success,
                                         OnConsentInfoUpdateFailureListener failure) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String country = tm == null ? null : tm.getNetworkCountryIso();
        if (TextUtils.isEmpty(country) && tm != null) {
            country = tm.getSimCountryIso();
        }
        if (TextUtils.isEmpty(country)) {
            country = Locale.getDefault().getCountry();
        }
        String found = country;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(found)) {
                failure.onConsentInfoUpdateFailure(new FormError("Country unknown"));
                return;
            }
            boolean applies = EEA.contains(found.toUpperCase(Locale.ROOT));
            tcf(context).edit().putInt("IABTCF_gdprApplies", applies ? 1 : 0).apply();
            success.onConsentInfoUpdateSuccess();
        });
    }

    public int getConsentStatus() {
        SharedPreferences prefs = tcf(context);
        int applies = prefs.getInt("IABTCF_gdprApplies", -1);
        if (applies == -1) {
            return ConsentStatus.UNKNOWN;
        }
        if (applies == 0) {
            return ConsentStatus.NOT_REQUIRED;
        }
        return prefs.contains("IABTCF_PurposeConsents") ? ConsentStatus.OBTAINED : ConsentStatus.REQUIRED;
    }
}
