// Stand-in for the consent service's ConsentInformation (the consent SDK is not part of this library).
package com.google.ads.consent;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import consentstate.ConsentUpdateListener;

/**
 * Decides "in the EEA" from the device's country (network, then SIM country, else the default
 * locale's) and keeps the answer; the answer is delivered on the main looper, as a service's would.
 */
public class ConsentInformation {

    private static final List<String> EEA = Arrays.asList("AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE",
            "FI", "FR", "DE", "GR", "HU", "IE", "IT", "LV", "LT", "LU", "MT", "NL", "PL", "PT", "RO", "SK",
            "SI", "ES", "SE", "IS", "LI", "NO");

    private final Context context;

    private ConsentInformation(Context context) {
        this.context = context;
    }

    public static ConsentInformation getInstance(Context context) {
        return new ConsentInformation(context.getApplicationContext());
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences("consent_information", Context.MODE_PRIVATE);
    }

    public void requestConsentInfoUpdate(String[] publisherIds, ConsentUpdateListener listener) {
        String country = country();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (publisherIds == null || publisherIds.length == 0 || TextUtils.isEmpty(publisherIds[0])) {
                listener.onFailed("No publisher id");
            } else if (TextUtils.isEmpty(country)) {
                listener.onFailed("Country unknown");
            } else {
                boolean inEea = EEA.contains(country.toUpperCase(Locale.ROOT));
                prefs().edit().putInt("location_in_eea", inEea ? 1 : 0).apply();
                listener.onUpdated(inEea);
            }
        });
    }

    /**
     * The stored answer of the last request; true while no request has answered.
     */
    public boolean isRequestLocationInEeaOrUnknown() {
        return prefs().getInt("location_in_eea", -1) != 0;
    }

    private String country() {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            if (!TextUtils.isEmpty(tm.getNetworkCountryIso())) {
                return tm.getNetworkCountryIso();
            }
            if (!TextUtils.isEmpty(tm.getSimCountryIso())) {
                return tm.getSimCountryIso();
            }
        }
        return Locale.getDefault().getCountry();
    }
}
