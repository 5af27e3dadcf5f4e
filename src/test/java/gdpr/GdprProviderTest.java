/*
 * Robolectric tests drive GdprProvider through its launcher and in-app entry points. Each test
 * starts a flow, runs the main looper so posted callbacks arrive, finds dialog views by the text
 * of string resources and clicks them, then checks the "status/code" strings the delegate
 * collected and the provider's query methods. The region comes from the default locale, which the
 * consent stubs fall back to when telephony gives no country, so Germany counts as inside the EEA
 * and the US as outside. Remote config is written as JSON under InstallUtil.ONLINE_CONFIG_KEY, and
 * the UMP path is switched on by manifest meta-data plus the use_ump_gdpr value.
 */
package gdpr;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import com.common.common.AppHelper;
import com.common.common.InstallUtil;
import com.common.common.R;
import com.common.common.utils.SharedPrefsUtil;
import com.common.route.privacy.NewGDPRDelegate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import consentstate.ConsentStateManager;

@RunWith(RobolectricTestRunner.class)
public class GdprProviderTest {

    private Application app;
    private Activity activity;
    private GdprProvider provider;
    /**
     * Each delegate callback is appended as "status/code", for example "0/12"; tests compare
     * either the whole list or only the last entry.
     */
    private final List<String> results = new ArrayList<>();
    /**
     * The description argument is dropped, so only status and code can be asserted.
     */
    private final NewGDPRDelegate delegate = (status, code, description) -> results.add(status + "/" + code);

    @Before
    public void setUp() {
        // Uncaught exceptions on any other thread are discarded JVM-wide, so such failures show up
        // only as missing or wrong results.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> {});
        app = RuntimeEnvironment.getApplication();
        AppHelper.getInstance().init(app);
        // Germany makes the locale fallback land inside the EEA; tests that need the outside case
        // switch to Locale.US themselves.
        Locale.setDefault(Locale.GERMANY);
        // A fully set-up activity hosts the dialogs and records the activities started from it,
        // which nextUrl reads back.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        provider = new GdprProvider();
        provider.init(app);
    }

    private void online(String json) {
        // Tests that change this value afterwards usually build a new GdprProvider before the next
        // flow.
        SharedPrefsUtil.getInstance().setString(app, InstallUtil.ONLINE_CONFIG_KEY, json);
    }

    private static void idle() {
        // The stubs deliver their answers through main-looper Handler posts, so without this idle
        // no result would reach the delegate.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void launch() {
        provider.showGDPRInLauncher(activity, delegate);
        idle();
    }

    private String last() {
        // Throws if nothing was recorded yet, which fails the test.
        return results.get(results.size() - 1);
    }

    /**
     * Depth-first search that returns the first TextView whose text equals the given string;
     * Switch and Button are TextViews, so switches and buttons are found by their labels.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private View view(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dismissed dialog yields null, so assertNull on a view also proves the dialog was
        // closed; with no dialog at all this call throws instead.
        return dialog.isShowing() ? find(dialog.getWindow().getDecorView(), text) : null;
    }

    private View view(int res) {
        return view(app.getString(res));
    }

    private void click(int res) {
        // A missing view makes this throw, failing the test at the click.
        view(res).performClick();
        idle();
    }

    private void setSwitches(boolean personalized, boolean collect) {
        ((Switch) view(R.string.gdpr_personalized_ads)).setChecked(personalized);
        ((Switch) view(R.string.gdpr_data_collection)).setChecked(collect);
    }

    private String nextUrl() {
        // Consumes the next started intent; its data string is the URL the provider opened.
        return shadowOf(activity).getNextStartedActivity().getDataString();
    }

    @Test
    public void launcherInEeaShowsFirstDialogAndAgreeGives12() {
        launch();
        assertNotNull(view(R.string.gdpr_first_title));
        assertTrue(provider.isShowingGDPRDialog());
        click(R.string.gdpr_agree_continue);
        // Inside the EEA with nothing stored, agreeing reports status 0 with code 12.
        assertEquals(List.of("0/12"), results);
        assertEquals(12, provider.getGDPRStateCode(app));
        assertFalse(provider.isShowingGDPRDialog());
    }

    @Test
    public void launcherOutsideEeaGives1WithoutDialogAndLiftsLimits() {
        Locale.setDefault(Locale.US);
        launch();
        assertEquals(List.of("0/1"), results);
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(provider.locationInEeaOrUnknown());
        assertTrue(provider.canUsePrivacyDataInEEA(app));
        assertTrue(provider.canCollectDataInEEA(app));
        assertTrue(provider.isAllowShowPersonalAds(app));
        // Outside the EEA every limit is lifted, yet the engagement check reports false.
        assertFalse(provider.isSatisfiedGDPREngagement());
    }

    @Test
    public void launcherOfflineControlSwitchAndPageStyle() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // With no active network the launcher reports code 0; the network is restored before the
        // next case.
        shadowOf(cm).setActiveNetworkInfo(null);
        launch();
        assertEquals("0/0", last());
        shadowOf(cm).setActiveNetworkInfo(network);

        online("{\"GDPR_Control\":\"0_1_0_#FF0000\"}");
        launch();
        // With this control value the launcher also reports 0/0 and opens no dialog, and a later
        // call with a null delegate must not throw.
        assertEquals(List.of("0/0", "0/0"), results);
        assertNull(ShadowDialog.getLatestDialog());
        provider.showGDPRInLauncher(activity, null);
        idle();

        provider = new GdprProvider();
        online("{\"GDPR_Control\":\"1_2_0_#FF0000\"}");
        launch();
        // This control value shows a dialog without the first title, whose agree button still
        // leads to code 12.
        assertNull(view(R.string.gdpr_first_title));
        assertTrue(provider.isShowingGDPRDialog());
        click(R.string.gdpr_agree);
        assertFalse(provider.isShowingGDPRDialog());
        assertEquals("0/12", last());
        assertEquals(12, provider.getGDPRStateCode(app));
    }

    @Test
    public void launcherVendorListSaveAndBack() {
        // Each row is personalized switch, collect switch, expected code: both on gives 12,
        // collect only 13, personalized only 2, neither 3.
        int[][] choices = {{1, 1, 12}, {0, 1, 13}, {1, 0, 2}, {0, 0, 3}};
        for (int[] choice : choices) {
            // 每种组合从新安装开始
            app.getSharedPreferences("common_prefs", Context.MODE_PRIVATE).edit().clear().commit();
            launch();
            click(R.string.gdpr_go_on);
            click(R.string.gdpr_manage);
            // Back from the vendor list returns to the second dialog, as the next assertion
            // checks.
            click(R.string.gdpr_back);
            assertNotNull(view(R.string.gdpr_second_message));
            click(R.string.gdpr_manage);
            // In the launcher flow the personalized switch starts checked.
            assertTrue(((Switch) view(R.string.gdpr_personalized_ads)).isChecked());
            setSwitches(choice[0] == 1, choice[1] == 1);
            click(R.string.gdpr_save);
            assertEquals("0/" + choice[2], last());
            assertEquals(choice[2], provider.getGDPRStateCode(app));
        }
    }

    @Test
    public void inAppVendorListStartsFromStoredStateAndReportsStatus() {
        ConsentStateManager.getInstance().setAllowCollectData(app, true);
        ConsentStateManager.getInstance().setAllowPersonalizedAds(app, false);
        provider.showGDPRInApp(activity, 7, null, delegate);
        idle();
        assertFalse(((Switch) view(R.string.gdpr_personalized_ads)).isChecked());
        assertTrue(((Switch) view(R.string.gdpr_data_collection)).isChecked());
        click(R.string.gdpr_back);
        // The switches mirror the stored choice, and leaving with back reports the status passed
        // in, 7, with code 4.
        assertEquals("7/4", last());

        provider.showGDPRInApp(activity, 7, null, delegate);
        idle();
        setSwitches(true, false);
        click(R.string.gdpr_save);
        // Personalized on and collect off gives code 2, the same as the matching launcher row.
        assertEquals("7/2", last());
        assertEquals(2, provider.getGDPRStateCode(app));
    }

    @Test
    public void inAppPolicyLinksAndThemeColour() {
        online("{\"GDPR_Control\":\"1_1_1_#FF0000\"}");
        provider.showGDPRInApp(activity, 0, null, delegate);
        idle();
        // With this control value the in-app call opens the privacy policy URL directly and shows
        // no dialog.
        assertEquals(app.getString(R.string.gdpr_privacy_policy_url), nextUrl());
        assertNull(ShadowDialog.getLatestDialog());

        provider = new GdprProvider();
        online("{\"GDPR_Control\":\"1_1_0_blue\"}");
        provider.showGDPRInApp(activity, 0, null, delegate);
        idle();
        // The colour name "blue" gives the save button a #4159EB background.
        assertEquals(Color.parseColor("#4159EB"), ((ColorDrawable) view(R.string.gdpr_save).getBackground()).getColor());
        view("Google AdMob").performClick();
        assertEquals("https://policies.google.com/privacy", nextUrl());
        click(R.string.gdpr_privacy_policy);
        assertEquals(app.getString(R.string.gdpr_privacy_policy_url), nextUrl());
        assertNotNull(view(R.string.gdpr_save));
        // Opening links keeps the dialog up and never calls the delegate.
        assertTrue(results.isEmpty());
    }

    @Test
    public void queriesFollowStoredChoiceWhileLocationUnknown() {
        // Before any location answer the user counts as in the EEA, so with nothing stored the
        // code is 0 and every data use is refused.
        assertTrue(provider.locationInEeaOrUnknown());
        assertEquals(0, provider.getGDPRStateCode(app));
        assertFalse(provider.canCollectDataInEEA(app));
        assertFalse(provider.canUsePrivacyDataInEEA(app));
        assertFalse(provider.isAllowShowPersonalAds(app));
        assertTrue(provider.isSatisfiedGDPREngagement());

        ConsentStateManager.getInstance().setAllowCollectData(app, true);
        ConsentStateManager.getInstance().setAllowPersonalizedAds(app, false);
        // Collect allowed with personalized ads refused gives code 13; only once both are allowed
        // does isAlreadyAgreedGDPR turn true and the engagement check false.
        assertEquals(13, provider.getGDPRStateCode(app));
        assertTrue(provider.canCollectDataInEEA(app));
        assertFalse(provider.canUsePrivacyDataInEEA(app));
        assertTrue(provider.isSatisfiedGDPREngagement());
        assertFalse(provider.isAlreadyAgreedGDPR());

        ConsentStateManager.getInstance().setAllowPersonalizedAds(app, true);
        assertTrue(provider.isAlreadyAgreedGDPR());
        assertTrue(provider.isAllowShowPersonalAds(app));
        assertFalse(provider.isSatisfiedGDPREngagement());
    }

    private GdprProvider umpProvider(String useUmp) {
        Bundle meta = new Bundle();
        meta.putString("com.google.android.gms.ads.APPLICATION_ID", "ca-app-pub-0000000000000000~0000000000");
        // The provider is built only after the app id meta-data and the config are in place.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = meta;
        online("{\"use_ump_gdpr\":\"" + useUmp + "\"}");
        return new GdprProvider();
    }

    private void umpChoose(int button) {
        AlertDialog form = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(form.isShowing());
        // In the stub form the positive button stores consent to every purpose and the negative
        // button stores none.
        form.getButton(button).performClick();
        idle();
    }

    @Test
    public void umpLauncherShowsFormAndReportsConsent() {
        provider = umpProvider("1");
        launch();
        umpChoose(AlertDialog.BUTTON_POSITIVE);
        // Consenting in the UMP form reports 12 and allows personal ads.
        assertEquals(List.of("0/12"), results);
        assertTrue(provider.isAllowShowPersonalAds(app));
    }

    @Test
    public void umpNoConsentPrivacyOptionsOutsideEeaAndSwitchOff() {
        provider = umpProvider("1");
        launch();
        umpChoose(AlertDialog.BUTTON_NEGATIVE);
        // Refusing reports code 3; the in-app call then opens the privacy options form, whose
        // consent allows personal ads.
        assertEquals("0/3", last());
        assertFalse(provider.isAllowShowPersonalAds(app));

        provider.showGDPRInApp(activity, 0, null, delegate);
        idle();
        umpChoose(AlertDialog.BUTTON_POSITIVE);
        assertTrue(provider.isAllowShowPersonalAds(app));

        Locale.setDefault(Locale.US);
        launch();
        // Outside the EEA the UMP form is not required, so the launcher reports code 1.
        assertEquals("0/1", last());
        assertFalse(provider.locationInEeaOrUnknown());

        // A use_ump_gdpr value of "0" leaves UMP off.
        assertFalse(umpProvider("0").isUseUmp());
    }
}
