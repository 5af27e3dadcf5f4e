/*
 * Turns the vendor-list result code into saved consent, a delegate callback and a statistics
 * event. The code chooses between opening the privacy policy, saving choices and going back. The
 * loader's checkConsent flag decides who is told: appDelegate with the stored inAppStatus on the
 * in-app path, or launcherDelegate with 0 on the launcher path. Going back ends the in-app flow
 * with code 4 but returns the launcher flow to the second dialog.
 */
package gdpr;

import com.common.common.utils.LogUtil;
import com.google.ads.consent.GDPRHelper;

import java.util.Locale;

import consentstate.ConsentStateManager;

import dialog.BaseGdprDialog;

public class VendorListResultListener implements BaseGdprDialog.ResultListener {

    public final VendorListLoader loader;

    public VendorListResultListener(VendorListLoader loader) {
        this.loader = loader;
    }

    @Override
    public boolean onResult(int index, int result) {

        // 1000 is the only path that returns false. It must be tested before the save branch,
        // which would otherwise match it, since 1000 >= 10.
        if (result == 1000) {//打开隐私政策
            GdprProvider.openPrivacyPolicyFor( loader.provider, loader.context);
            return false;
        }

        // Save codes pack two digits: a tens digit of 1 allows data collection and a hundreds
        // digit of 1 allows personalized ads. So 0 refuses both, 10 allows collection only, 100
        // allows personalized ads only, and 110 allows both. 11 gives false for both, since 11 %
        // 100 is 11 and 11 / 100 is 0. Results 1 to 9 and negative values fall to the go-back
        // branch.
        if (result == 0 || result >= 10) {
            boolean allowCollectData = result % 100 == 10;
            boolean allowPersonalized = result / 100 == 1;

            ConsentStateManager.getInstance().setAllowCollectData(GdprProvider.contextOf(loader.provider),allowCollectData);
            ConsentStateManager.getInstance().setAllowPersonalizedAds(GdprProvider.contextOf(loader.provider),allowPersonalized);

           // The flag is cleared on both paths before any delegate is told.
           GdprProvider.setDialogShowing(loader.provider,false);


            // Delegate state codes are 12 for both allowed, 13 for collection only, 2 for
            // personalized ads only and 3 for neither; the in-app path passes inAppStatus as the
            // first argument.
            if (loader.checkConsent) {

                if (GdprProvider.getAppDelegate(loader.provider) != null) {

                    if(!allowCollectData){
                        if(allowPersonalized){
                            //未同意收集数据，但同意个性化广告

                            GdprProvider.getAppDelegate(loader.provider).onComplete(GdprProvider.getInAppStatus(loader.provider),2,null);
                        }else{
                            //NONE
                            GdprProvider.getAppDelegate(loader.provider).onComplete(GdprProvider.getInAppStatus(loader.provider),3,null);
                        }
                    }else{
                        //同意收集数据
                        if(allowPersonalized){
                            //均同意
                            GdprProvider.getAppDelegate(loader.provider).onComplete(GdprProvider.getInAppStatus(loader.provider),12,null);

                        }else{
                            //同意收集，拒绝个性化广告
                            GdprProvider.getAppDelegate(loader.provider).onComplete(GdprProvider.getInAppStatus(loader.provider),13,null);

                        }
                    }

                }


            } else {

                // Only the launcher path saves the launcher show flag, matching the accept paths
                // of the first and second dialogs.
                GDPRHelper.getInstance().saveLauncherActShowFlag(loader.context);

                if (GdprProvider.getLauncherDelegate(loader.provider) != null) {

                    if(!allowCollectData){
                        if(allowPersonalized){
                            //未同意收集数据，但同意个性化广告

                            GdprProvider.getLauncherDelegate(loader.provider).onComplete(0,2,null);
                        }else{
                            //NONE
                            GdprProvider.getLauncherDelegate(loader.provider).onComplete(0,3,null);
                        }
                    }else{
                        //同意收集数据
                        if(allowPersonalized){
                            //均同意
                            GdprProvider.getLauncherDelegate(loader.provider).onComplete(0,12,null);

                        }else{
                            //同意收集，拒绝个性化广告
                            GdprProvider.getLauncherDelegate(loader.provider).onComplete(0,13,null);

                        }
                    }

                }

            }

            LogUtil.log("GDPRProvider", String.format(Locale.ENGLISH, "用户保存GDPR设置 Allow Collect Data == %s, Allow Ads Personalized == %s.", allowCollectData ? "true" : "false", allowPersonalized ? "true" : "false"));

            // The event label follows the same four combinations as the delegate codes.
            if (allowCollectData && allowPersonalized) {
                loader.provider.logGdprEvent("3","confirmation","TYPE_ALLOW_BOTH");
            } else if (allowCollectData) {
                loader.provider.logGdprEvent("3","confirmation","TYPE_ALLOW_DATA_COLLECTION");
            } else if (allowPersonalized) {
                loader.provider.logGdprEvent("3","confirmation","TYPE_ALLOW_PA_ONLY");
            } else {
                loader.provider.logGdprEvent("3","confirmation","NOT_ALLOW_BOTH");
            }

        } else {

            // On the in-app path, going back ends the flow with code 4, no consent is saved and
            // dialogShowing is not touched.
            if (loader.checkConsent) {

                if (GdprProvider.getAppDelegate(loader.provider) != null) {
                    GdprProvider.getAppDelegate(loader.provider).onComplete(GdprProvider.getInAppStatus(loader.provider),4,null);
                }
                loader.provider.logGdprEvent("3","goBack",null);
            } else {
                loader.provider.logGdprEvent("3","goBack",null);
                //选择 go back 回到第二个弹框
                GdprProvider.runSecondDialog(loader.provider, loader.context);
            }
        }

        return true;
    }

    @Override
    public void onClosed() {

    }



}
