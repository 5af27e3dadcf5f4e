/*
 * Handles the answer from the second GDPR dialog. A result of 1 accepts both consents, clears the
 * showing flag and reports code 12 to the launcher delegate; any other result opens the vendor
 * list in launcher mode. The provider and context come from the shower that created the listener.
 */
package gdpr;

import com.common.common.utils.LogUtil;
import com.google.ads.consent.GDPRHelper;

import consentstate.ConsentStateManager;

import dialog.BaseGdprDialog;

public class SecondDialogResultListener implements BaseGdprDialog.ResultListener{

    public final SecondDialogShower shower;

    public SecondDialogResultListener(SecondDialogShower shower) {

        this.shower = shower;
    }

    @Override
    public boolean onResult(int index, int result) {
        // Only 1 saves consent; every other value moves forward.
        if (result == 1) {//Agree

            ConsentStateManager.getInstance().setAllowCollectData(GdprProvider.contextOf(shower.provider),true);
            ConsentStateManager.getInstance().setAllowPersonalizedAds(GdprProvider.contextOf(shower.provider),true);

            // Clearing the flag and saving the launcher show flag mirror the first dialog's accept
            // path.
            GdprProvider.setDialogShowing(shower.provider,false);
            GDPRHelper.getInstance().saveLauncherActShowFlag(shower.context);
            if (GdprProvider.getLauncherDelegate(shower.provider) != null) {
                GdprProvider.getLauncherDelegate(shower.provider).onComplete(0,12, null);
            }

            LogUtil.log("GDPRProvider", "用户保存GDPR设置 Allow Collect Data == true, Allow Ads Personalized == true.");

            shower.provider.logGdprEvent("2","confirmation","TYPE_ALLOW_BOTH");
        } else {

            shower.provider.logGdprEvent("2","goForward",null);

            // checkConsent false makes the vendor list start with both switches on and report to
            // launcherDelegate; a null language code is passed.
            GdprProvider.openVendorListFor(shower.provider, shower.context, null, false);
        }
        return true;
    }

    @Override
    public void onClosed() {

    }
}
