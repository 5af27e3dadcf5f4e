// Stand-in for the UMP SDK's UserMessagingPlatform (the UMP SDK is not part of this library).
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;

public class UserMessagingPlatform {

    public static ConsentInformation getConsentInformation(Context context) {
        return new ConsentInformation(context);
    }

    /**
     * Shows the form only while consent is required; otherwise reports dismissal at once.
     */
    public static void loadAndShowConsentFormIfRequired(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        if (getConsentInformation(activity).getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED) {
            ConsentForm.show(activity, listener);
        } else {
            listener.onConsentFormDismissed(null);
        }
    }

    /**
     * The privacy options form lets a user in scope change the choice; out of scope it fails.
     */
    public static void showPrivacyOptionsForm(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        int status = getConsentInformation(activity).getConsentStatus();
        if (status == ConsentInformation.ConsentStatus.REQUIRED || status == ConsentInformation.ConsentStatus.OBTAINED) {
            ConsentForm.show(activity, listener);
        } else {
            listener.onConsentFormDismissed(new FormError("Privacy options form is not required"));
        }
    }
}
