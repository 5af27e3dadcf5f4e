/*
 * Handles the answer from the first GDPR dialog. A result of 1 accepts both consents and ends the
 * launcher flow, while any other result moves on to the second dialog. The listener reaches the
 * provider's private state only through GdprProvider's static accessors, using the provider and
 * context held by the shower that created it.
 */
package gdpr;

import com.common.common.utils.LogUtil;
import com.google.ads.consent.GDPRHelper;

import consentstate.ConsentStateManager;

import dialog.BaseGdprDialog;

public class FirstDialogResultListener implements BaseGdprDialog.ResultListener {

    public final  FirstDialogShower shower;

    public FirstDialogResultListener(FirstDialogShower shower) {
        this.shower = shower;
    }

    @Override
    public boolean onResult(int index, int result) {
        // Only 1 saves consent; every other value is treated as moving forward.
        if (result == 1) {//Agree and Continue

           ConsentStateManager.getInstance().setAllowCollectData(GdprProvider.contextOf(shower.provider),true);
           ConsentStateManager.getInstance().setAllowPersonalizedAds(GdprProvider.contextOf(shower.provider),true);

           // dialogShowing is cleared only on this accept path, because the forward path keeps a
           // dialog chain on screen.
           GdprProvider.setDialogShowing(shower.provider,false);
           GDPRHelper.getInstance().saveLauncherActShowFlag(shower.context);

            LogUtil.log("GDPRProvider", "用户保存GDPR设置 Allow Collect Data == true, Allow Ads Personalized == true.");
            if (GdprProvider.getLauncherDelegate(shower.provider) != null) {

              // Code 12 is the both-allowed state code, and the first argument is 0 as on the
              // other launcher-side callbacks.
              GdprProvider.getLauncherDelegate(shower.provider).onComplete(0,12, null);
            }
            shower.provider.logGdprEvent("1","confirmation","TYPE_ALLOW_BOTH");

        } else {
            shower.provider.logGdprEvent("1","goForward",null);

            // Posts the second dialog to the UI thread; no consent is written before the user
            // decides there.
            GdprProvider.runSecondDialog(shower.provider, shower.context);
        }
        return true;
    }

    @Override
    public void onClosed() {

    }
}
