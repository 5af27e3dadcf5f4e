// Stand-in for the UMP SDK's consent form (the UMP SDK is not part of this library).
package com.google.android.ump;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * A plain dialog: consent allows every TCF purpose, no consent none; the choice is stored in the
 * TCF values and the form is dismissed.
 */
public class ConsentForm {

    public interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }

    static void show(Activity activity, OnConsentFormDismissedListener listener) {
        new AlertDialog.Builder(activity)
                .setMessage("This app asks for your consent to use your personal data for personalised ads.")
                .setPositiveButton("Consent", (d, w) -> choose(activity, "1111111111", listener))
                .setNegativeButton("Do not consent", (d, w) -> choose(activity, "0000000000", listener))
                .setCancelable(false)
                .show();
    }

    private static void choose(Activity activity, String purposes, OnConsentFormDismissedListener listener) {
        ConsentInformation.tcf(activity).edit().putString("IABTCF_PurposeConsents", purposes).apply();
        listener.onConsentFormDismissed(null);
    }
}
