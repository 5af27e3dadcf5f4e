/*
 * Implements the GDPRProvider contract by routing each query either to the UMP helper or to a
 * local consent flow. isUseUmp makes that choice once per instance, from an online switch and from
 * whether the manifest holds an AdMob app id. The local launcher flow asks the consent SDK for the
 * EEA status, applies the remote GDPR_Control settings and opens one of two dialog chains on the
 * UI thread; the in-app flow opens the vendor list directly. Listener and shower classes of this
 * package read and write the private state through the static accessors and report outcomes to
 * launcherDelegate or appDelegate when the user answers.
 */
package gdpr;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.common.common.AppHelper;
import com.common.common.InstallUtil;
import com.common.common.statistic.StatisticUtils;
import com.common.common.utils.LogUtil;
import com.common.common.utils.PlatIdUtils;
import com.common.game.GameHelper;
import com.common.route.privacy.GDPRDelegate;
import com.common.route.privacy.GDPRProvider;
import com.common.route.privacy.NewGDPRDelegate;
import com.common.route.privacy.UmpResultListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.GDPRHelper;
import com.google.ads.consent.UmpHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.util.HashMap;

import consentstate.ConsentStateManager;
import consentstate.ConsentUpdateListener;

import dialog.BaseGdprDialog;
import dialog.ConsentDialog;
import dialog.DialogConfig;

import privacy.PrivacyPolicyHelper;

import web.WebLinkHelper;

public class GdprProvider implements GDPRProvider {

    /**
     * Holds the context given to init, or else a lazily cached application context; getAppContext
     * is the only reader.
     */
    private WeakReference<Context> contextRef;

    /**
     * Set true in showFirstDialog and showConsentDialog. The result listeners clear it once a choice is saved.
     */
    private boolean dialogShowing = false;
    /**
     * Set to FROM_LAUNCHER or FROM_APP_INNER by the two entry points and attached to every
     * statistics event; it stays null until one of them has run.
     */
    private String requestType;
    /**
     * Delegate of the latest local launcher flow, which the first, second, consent and vendor-list
     * listeners notify when the user saves a choice. It is left unchanged when showGDPRInLauncher
     * returns early for a null context or under UMP.
     */
    private NewGDPRDelegate launcherDelegate;
    /**
     * Delegate from showGDPRInApp. VendorListResultListener notifies it only when the vendor list
     * was opened with checkConsent true.
     */
    private NewGDPRDelegate appDelegate;
    /**
     * Parsed GDPR_Control remote setting. It stays null until a well-formed value is parsed, so
     * loadRemoteConfig keeps retrying on every call.
     */
    private GdprControlConfig controlConfig;

    /**
     * -1：尚未从在线参数获取UMP开关
     * 0：关闭，使用自研GDPR
     * 1：开启，使用UMP实现GDPR流程
     */
    private int umpState = -1;

    //是否已经配置AdMobAppId
    private boolean adAppIdPresent=true;


    /**
     * Status passed to showGDPRInApp, echoed as the first argument of every appDelegate.onComplete
     * call from the vendor list.
     */
    private int inAppStatus = 0;


    /**
     * These static accessors give the listener and shower classes access to private fields and
     * methods; setDialogShowing returns the value it stored.
     */
    public static boolean setDialogShowing(GdprProvider provider, boolean showing) {
        provider.dialogShowing = showing;
        return showing;
    }

    public static void runSecondDialog(GdprProvider provider, Context context) {
        provider.showSecondDialog(context);
    }

    public static GdprControlConfig getControlConfig(GdprProvider provider) {
        return provider.controlConfig;
    }

    public static NewGDPRDelegate getLauncherDelegate(GdprProvider provider) {
        return provider.launcherDelegate;
    }

    public static void loadRemoteConfigFor(GdprProvider provider) {
        provider.loadRemoteConfig();
    }

    public static void openVendorListFor(GdprProvider provider, Context context, String langCode, boolean checkConsent) {
        provider.openVendorListDialog(context, langCode, checkConsent);
    }

    public static void launchFirstDialog(GdprProvider provider, Context context) {
        provider.showFirstDialog(context);
    }

    public static NewGDPRDelegate getAppDelegate(GdprProvider provider) {
        return provider.appDelegate;
    }

    public static void openPrivacyPolicyFor(GdprProvider provider, Context context) {
        provider.openPrivacyPolicy(context);
    }

    /**
     * Opens the link titled with the company name only while the activity is alive; a null or
     * finishing activity makes the call a no-op.
     */
    public static void openPolicyLink(Activity activity, String companyName, String link, String policyUrl) {
        if (activity != null && !activity.isFinishing()) {
            WebLinkHelper.openLink(activity, link, companyName);
        }
    }

    public static Context contextOf(GdprProvider provider) {
        return provider.getAppContext();
    }

    public static int getInAppStatus(GdprProvider provider) {
        return provider.inAppStatus;
    }

    public static void runConsentDialog(GdprProvider provider, Context context) {
        provider.showConsentDialog(context);
    }

    //打开供应商列表弹框
    private void openVendorListDialog(Context context, String langCode, boolean checkConsent) {
        // The context must be an Activity, since the cast throws otherwise; the loader then reads
        // the asset and builds the dialog on the UI thread.
        Activity activity = (Activity) context;
        activity.runOnUiThread(new VendorListLoader(this,checkConsent, context, langCode));
    }

    private void showFirstDialog(Context context) {
        // The flag is raised before the dialog is posted, so isShowingGDPRDialog already reports
        // true while the dialog is pending.
        dialogShowing=true;
        Activity activity = (Activity) context;
        activity.runOnUiThread(new FirstDialogShower( this, context));
    }

    private void showSecondDialog(Context context) {
        // Unlike the first and consent dialogs, this leaves dialogShowing alone; it is still true
        // from the earlier dialog of the chain.
        Activity activity = (Activity) context;
        activity.runOnUiThread(new SecondDialogShower(this, context));
    }

    private void showConsentDialog(Context context) {
        dialogShowing=true;
        Activity activity = (Activity) context;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // This is the style-2 alternative to the first dialog. Only a result of 1 saves
                // both consents, clears dialogShowing and reports 12 to the launcher delegate; any
                // other result changes no state and leaves the flag set.
                new ConsentDialog(context, new BaseGdprDialog.ResultListener() {
                    @Override
                    public boolean onResult(int index, int result) {
                        if (result == 1) {
                            ConsentStateManager.getInstance().setAllowCollectData(getAppContext(), true);
                            ConsentStateManager.getInstance().setAllowPersonalizedAds(getAppContext(), true);
                            LogUtil.log("GDPRProvider", "用户保存GDPR设置 Allow Collect Data == true, Allow Ads Personalized == true.");
                            dialogShowing = false;
                            GDPRHelper.getInstance().saveLauncherActShowFlag(context);
                            if (launcherDelegate != null) {
                                launcherDelegate.onComplete(0, 12, null);
                            }
                            logGdprEvent("4", "confirmation", "TYPE_ALLOW_BOTH");
                        }
                        return true;
                    }

                    @Override
                    public void onClosed() {

                    }
                }).show();
                // Page 4 is the number used for this dialog in the statistics events.
                logGdprEvent("4", "show", null);
            }
        });
    }

    private void openPrivacyPolicy(Context context) {
        Activity activity = (Activity) context;
        PrivacyPolicyHelper.gotoPrivacyPolicyStatic(activity);
    }

    /**
     * Returns the context from init when one was set; otherwise it caches a weak reference to the
     * application context. Because the reference is weak, the result can be null once its target
     * has been collected.
     */
    private Context getAppContext() {
        if (contextRef != null) {
            return contextRef.get();
        }

        contextRef = new WeakReference<>(AppHelper.getApplication().getApplicationContext());
        return contextRef.get();
    }

    /**
     * Asks the consent SDK for the user's location and maps the reply to GDPRDelegate codes: 0 for
     * a failure or a gone activity, 1 outside the EEA, and 2 inside it.
     */
    private void requestConsentInfo(Context context, GDPRDelegate delegate) {
        Activity activity = (Activity) context;

        // The publisher id is cut out of an AdMob app id by extractPublisherId.
        String[] publisherIds=new String[]{extractPublisherId("ca-app-pub-0000000000000000~0000000000")};

        ConsentInformation consentInformation = ConsentInformation.getInstance(context);

        consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentUpdateListener() {

            @Override
            public void onUpdated(boolean inEea) {
                LogUtil.log("GDPRProvider", "初始GDPR成功，是否为欧盟地区:" + inEea);

                // This is checked first, so a closed activity reports 0 even when the location is
                // already known.
                if (activity == null || activity.isFinishing()) {
                    if (delegate != null) {
                        delegate.onComplete(0, "Activity 为空");
                    }
                    return;
                }

                if (!inEea) {
                    if (delegate != null) {
                        delegate.onComplete(1, "非欧盟地区");
                    }
                    return;
                }

                //处于欧盟地区，需要初始化GDPR
                delegate.onComplete(2, "");
            }

            @Override
            public void onFailed(String errorDescription) {
                if (delegate != null) {
                    delegate.onComplete(0, errorDescription);
                }
            }
        });
    }

    /**
     * Takes the text from "pub" up to, but not including, "~". For example, "ca-app-pub-123~456"
     * gives "pub-123". When "~" is missing or comes before "pub", the empty string is returned.
     */
    private static String extractPublisherId(String appId) {

        String result="";

        int startIndex = appId.indexOf("pub");

        int endIndex=appId.indexOf("~");

        if(startIndex<endIndex){

            result=appId.substring(startIndex,endIndex);

        }


        return result;

    }

    /**
     * Once controlConfig is set, later calls return at once. The value must split on "_" into
     * exactly four parts: disable switch, page style, policy-link switch and theme color. For
     * example, "1_2_0_#FF0000" keeps dialogs on, picks style 2, leaves the policy link off and
     * uses #FF0000. "1_2_0_" yields only three parts, because split drops trailing empty strings,
     * so it is rejected.
     */
    private  void loadRemoteConfig(){
        //配置为空才重新获取
        if(controlConfig!=null){
            return;
        }

        String value = InstallUtil.getOnlineConfigParams("GDPR_Control");

        value = PlatIdUtils.parseString(value, null);

        LogUtil.log("GDPRProvider", "【GDPR_Control】" + "【RemoteConfig】" + value);

        if(!TextUtils.isEmpty(value)){
            String[] split = value.split("_");

            if(split.length==4){

                controlConfig =new GdprControlConfig(split[0],split[1],split[2],split[3]);

                // DialogConfig.themeColor is written only after a successful parse; a rejected or
                // missing value leaves it untouched.
                DialogConfig.themeColor =resolveThemeColor();

            }else{

                LogUtil.log("GDPRProvider","【bad】【GDPR_Control】"+ "wrong format.");
            }

        }else{
            LogUtil.log("GDPRProvider","【NO】【GDPR_Control】"+" config.");
        }

    }

    /**
     * Accepts only "#" followed by six or three hex digits, such as "#abc" or "#A1B2C3". A value
     * like "#abcd" or "red" falls back to the default #4159EB.
     */
    private   String resolveThemeColor(){

        String defaultColor="#4159EB";//默认颜色

        if(controlConfig ==null){
            return defaultColor;
        }

        String color = controlConfig.themeColor;

        //色值 格式验证
        if(!TextUtils.isEmpty(color) && color.matches("^#([0-9a-fA-F]{6}|[0-9a-fA-F]{3})$")){

            LogUtil.log("GDPRProvider", "【GDPR_Control】"+ "color颜色生效，使用在线主题颜色 "+ color);
            return color;

        }else{

            LogUtil.log("GDPRProvider", "【GDPR_Control】"+"【bad】color颜色值格式有问题， 有问题的颜色 "+ color);


            return defaultColor;
        }


    }

    /**
     * Reports whether the manifest meta-data holds a non-empty AdMob application id. A null
     * context counts as present, while any lookup exception leaves the value empty and counts as
     * missing.
     */
    private boolean hasAdMobAppId(Context context){
        if(context==null){

            return true;// 默认不验证
        }

        String value = "";

        try {

            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);

            if(applicationInfo!=null){

                Bundle bundle = applicationInfo.metaData;

                if(bundle!=null){

                    value = bundle.getString("com.google.android.gms.ads.APPLICATION_ID");

                }

            }

        } catch (Exception e) {

        }

        if(TextUtils.isEmpty(value)){

            return false;
        }


        return true;
    }

    @Override
    public void init(Context context) {
        // Replaces any lazily cached application context, so later getAppContext calls return this
        // context.
        contextRef = new WeakReference<>(context);
        LogUtil.log("GDPRProvider", "call init method");
    }

    /**
     * Sends one "new_gdpr_dialog" event. page is 1, 2, 3 or 4 for the first, second, vendor-list
     * and consent dialog, and type and agreeResult are added only when non-null.
     */
    public void logGdprEvent(String page,String type,String agreeResult) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("requestType", requestType);//FROM_APP_INNER  从应用内进入GDPR弹框流；   FROM_LAUNCHER  从启动流程进入GDPR弹框流
        if (type != null) {
            params.put("type", type);
        }
        if (agreeResult != null) {
            params.put("agreeResult", agreeResult);
        }
        StatisticUtils.onEvent("new_gdpr_dialog", params, 1);
    }




    @Override
    public void showGDPRInApp(Context context,int status ,String langCode, NewGDPRDelegate delegate) {

        // Under UMP only the privacy options form is shown; the delegate is neither stored nor
        // called.
        if(isUseUmp()){
            /**
             * 使用UMP实现 GDPR 流程
             * 只用打开隐私选项页面
             */
            UmpHelper.getInstance().showPrivacyOptionsForm(context);
        }else{

            /**
             * 使用自研的GDPR实现，
             * 判断 locationInEeaOrUnknown
             */
            LogUtil.log("GDPRProvider", "call showGDPRInApp method ");
            LogUtil.log("GDPRProvider", "即将开始展示GDPR弹框");

            //加载gdpr 远程开关配置
            loadRemoteConfig();


            //PolicyLink开关为1时直接打开隐私政策页
            if (controlConfig!=null&&controlConfig.policyLinkSwitch.equals("1")) {
                // Returns without storing or calling the delegate.
                openPrivacyPolicy(context);
                return;
            }

            // Outside the EEA the call also returns without notifying the delegate.
            if (!locationInEeaOrUnknown()) {
                LogUtil.log("GDPRProvider", "未在GDPR限制区域，不弹框");
                return;
            }



            // These three fields are stored before the vendor list is posted, because its result
            // listener reads appDelegate and inAppStatus; checkConsent true marks the in-app path.
            requestType="FROM_APP_INNER";
            inAppStatus=status;
            appDelegate= delegate;
            openVendorListDialog(context, langCode, true);

        }



    }



    @Override
    public boolean canUsePrivacyDataInEEA(Context context) {
        LogUtil.log("GDPRProvider", "call canUsePrivacyDataInEEA method ");

        // With UMP active this always returns true.
        if(isUseUmp()){

            return true;
        }


        if (locationInEeaOrUnknown()) {
            //在EEA地区，由本地GDPR设置决定
            return GDPRHelper.getInstance().needInitSDK(context);
        }

        //不处于EEA地区，不受GDPR限制
        return true;
    }

    @Override
    public boolean canCollectDataInEEA(Context context) {
        LogUtil.log("GDPRProvider", "call canCollectDataInEEA method ");

        if(isUseUmp()){

            return true;
        }

        if (locationInEeaOrUnknown()) {
            // Among the codes the vendor list reports, 2 and 3 are those where collection was
            // refused, so they block; 12, 13 and any state other than 0, 2 or 3 pass.
            int gdprState = getGDPRStateCode(context);
            //处于状态0、2、3时不可收集数据
            if (gdprState == 0 ||
                    gdprState == 2 ||
                    gdprState == 3) {
                LogUtil.log("GDPRProvider", "不可进行数据收集初始化");
                return false;
            }
        }

        return true;
    }

    @Override
    public boolean locationInEeaOrUnknown() {
        LogUtil.log("GDPRProvider", "call locationInEeaOrUnknown method ");

        if(isUseUmp()){

            // Both branches use the cached application context, not a caller's context.
            return UmpHelper.getInstance().isLocationInEur(getAppContext());
        }

        return GDPRHelper.getInstance().isRequestLocationInEeaOrUnknown(getAppContext());
    }

    @Override
    public int getGDPRStateCode(Context context) {
        LogUtil.log("GDPRProvider", "call getGDPRStateCode method ");

        if(isUseUmp()){

            // -1 is returned so that no local state code applies while UMP is in use.
            return -1;
        }

        return ConsentStateManager.getInstance().getStateCode(context);
    }

    @Override
    public boolean isAlreadyAgreedGDPR() {
        LogUtil.log("GDPRProvider", "call isAlreadyAgreedGDPR method ");

        // 12 is the code reported when both data collection and personalized ads are allowed;
        // unlike the other queries, this one is not switched by isUseUmp.
        return ConsentStateManager.getInstance().getStateCode(getAppContext()) == 12;
    }

    @Override
    public boolean isAllowShowPersonalAds(Context context) {
        LogUtil.log("GDPRProvider", "call isAllowShowPersonalAds method ");

        if(isUseUmp()){

            return UmpHelper.getInstance().getUserConsent(context);
        }

        return GDPRHelper.getInstance().isAllowShowPersonalAds(context);
    }

    @Override
    public boolean isSatisfiedGDPREngagement() {
        LogUtil.log("GDPRProvider", "call isSatisfiedGDPREngagement method ");

        // True when either EEA check refuses, meaning the GDPR restrictions are in force. Under
        // UMP both checks return true, so this is false.
        return !canCollectDataInEEA(getAppContext()) || !canUsePrivacyDataInEEA(getAppContext());

    }

    @Override
    public boolean isShowingGDPRDialog() {
        LogUtil.log("GDPRProvider", "call isShowingGDPRDialog method ");
        return dialogShowing;
    }

    @Override
    public void showGDPRInLauncher(Context context, final NewGDPRDelegate delegate) {
        LogUtil.log("GDPRProvider", "call showGDPRInLauncher method ");

        // A null context is reported as code 0 and leaves launcherDelegate unchanged.
        if (context == null) {
            if (delegate != null) {
                delegate.onComplete(0,0,"Context 为空");
            }
            return;
        }

        if(isUseUmp()){

            // UMP takes the delegate directly, and launcherDelegate is not updated on this path.
            UmpHelper.getInstance().showGDPRInLauncher(context,delegate);

            return;
        }



        requestType="FROM_LAUNCHER";

        // When the SDK says no request is needed, the delegate gets code 1 at once and no dialog
        // opens.
        if (GDPRHelper.getInstance().needRequestGDPRInfo(context)) {
            //可能在欧盟地区，需要请求GDPR信息
            if (com.common.common.net.NetUtil.isNetworkAvailable(context)) {
                LogUtil.log("GDPRProvider", "开始请求GDPR");
                // When a dialog opens, the delegate is not called here; the dialog's result
                // listener calls it later through launcherDelegate.
                requestConsentInfo(context, new GDPRDelegate() {
                    @Override
                    public void onComplete(int code, String description) {
                       if(code==2){
                           //处于欧盟地区
                           GameHelper.setLocationInEea(code == 2);

                           // In the EEA a dialog opens only if the consent state still needs one;
                           // otherwise the code is reset to 0 and forwarded like a failure.
                           if(ConsentStateManager.getInstance().needShowDialog(context)){
                               loadRemoteConfig();

                               //switch开关为0时不开启GDPR弹框
                               if (controlConfig!=null&&controlConfig.disableSwitch.equals("0")) {

                                   // Code 0 is reported, and no dialog opens and no consent is
                                   // written.
                                   LogUtil.log("GDPRProvider", "【GDPR_Control】switch开关生效，不开启GDPR弹框");

                                   if (delegate != null) {
                                       delegate.onComplete(0, 0,"【GDPR_Control】switch开关生效，不开启GDPR弹框");
                                   }

                                   return;
                               }

                               // Page style "2" opens the single consent dialog. Any other style,
                               // or no config at all, starts the first, second and vendor-list
                               // chain.
                               if(controlConfig!=null&&controlConfig.pageStyle.equals("2")){
                                   LogUtil.log("GDPRProvider", "【GDPR_Control】page开关生效，进入GDPR样式2弹框");
                                   runConsentDialog(GdprProvider.this,context);
                               }else{
                                   launchFirstDialog(GdprProvider.this, context);
                               }
                               return;

                           }else{
                               code = 0;
                               LogUtil.log("GDPRProvider", "不满足NewGDPR 弹窗条件，重置请求状态为0");
                           }
                       }

                        // Codes 0 (failed request or gone activity) and 1 (outside the EEA) are
                        // forwarded unchanged as the second argument.
                        if (delegate != null) {
                            delegate.onComplete(0, code, description);
                        }

                    }
                });
            } else {
                if (delegate != null) {
                    LogUtil.log("GDPRProvider", "网络连接失败，状态码 0");
                    // Without a network the request is skipped and code 0 is reported.
                    delegate.onComplete(0,0,"网络连接失败");
                }
            }
        } else {
            //无需初始化GDPR，直接返回

            if (delegate != null) {
                if(ConsentStateManager.getInstance().needShowDialog(context)){
                    LogUtil.log("GDPRProvider", "不需要初始化GDPR，地址不在欧盟区域");
                }else{
                    LogUtil.log("GDPRProvider", "不需要初始化GDPR，已经初始化过GDPR");
                }

                // Both branches report code 1; needShowDialog only chooses the log message.
                delegate.onComplete(0,1, "不需要初始化GDPR，直接返回.");
            }
        }

        // Stored on every non-UMP call with a context, including paths where the delegate has
        // already been answered.
        launcherDelegate = delegate;
    }

    @Override
    public void setUmpResultListener(UmpResultListener listener) {
        UmpHelper.getInstance().setUmpResultListener(listener);
    }

    @Override
    public boolean isUseUmp(){
        /**
         *   表示首次初始化前，从在线参数获取 UMP 开关配置
         */
        if(umpState==-1){
            // The online switch is read only while umpState is -1, so the parsed value is cached
            // unless it is itself -1. PlatIdUtils.parseInt receives 1 as its fallback. For
            // example, "0" turns UMP off, while "1" turns it on if an app id exists.
            String value = InstallUtil.getOnlineConfigParams("use_ump_gdpr");
            umpState= PlatIdUtils.parseInt(value, 1);

            // The app-id check is cached together with the switch; without an app id UMP is never
            // used, whatever the switch says.
            adAppIdPresent = hasAdMobAppId(getAppContext());

        }

        //umpState = 0，则关闭; umpState = 1，则使用


        return umpState!=0&&adAppIdPresent;
    }


    /**
     * Holds the four "_"-separated fields of GDPR_Control in parse order. The flows compare them
     * as strings, so "0", "1" and "2" must match exactly.
     */
    static class GdprControlConfig{

        //switch开关："0"时不开启GDPR弹框
        public String disableSwitch;

        //页面样式："2"时使用样式2弹框
        public String pageStyle;

        //PolicyLink开关："1"时直接打开隐私政策页
        public String policyLinkSwitch;

        //主题颜色
        public  String themeColor;


        public GdprControlConfig(String disableSwitch,String pageStyle,String policyLinkSwitch,String themeColor){

            this.disableSwitch=disableSwitch;
            this.pageStyle=pageStyle;
            this.policyLinkSwitch=policyLinkSwitch;
            this.themeColor=themeColor;
        }
    }

    /**
     * Joins the lines of the GDPR.json asset without separators. try-with-resources closes the
     * reader, and a missing asset throws IOException to the caller.
     */
    public String readGdprJson() throws IOException {
        StringBuilder result = new StringBuilder();

        AssetManager assetManager = getAppContext().getAssets();

        try (BufferedReader bufReader = new BufferedReader(
                new InputStreamReader(assetManager.open("GDPR.json")))) {
            String line = null;
            while ((line = bufReader.readLine()) != null) {
                result.append(line);
            }
        }

        return result.toString();
    }

}
