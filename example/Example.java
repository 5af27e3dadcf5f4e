/*
 * Runs the library through a game app's startup, purchase, ad and consent paths inside one
 * Robolectric test, against a stub server fed from a JSON file. run starts the server, initialises
 * AppHelper with the test Application and finishes a launch task. It then polls until the online
 * parameters can be read and prints them with device details. Next it queries two subscriptions
 * and waits for either callback, runs a bidding rewarded video and then the GDPR dialog on one
 * built Activity, and stops the server. Work posted to the main looper runs only when the test
 * idles it, which is why the waits and the ad steps idle it explicitly.
 */
import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;

import com.common.ad.googlepay.PaySubsQuery;
import com.common.ad.googlepay.QuerySubsRequest;
import com.common.ad.googlepay.QuerySubsResponse;
import com.common.common.AppHelper;
import com.common.common.InstallUtil;
import com.common.common.R;
import com.jh.adapters.FacebookBksRewardedVideoAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;

import java.util.Arrays;
import java.util.Locale;

import bidding.BidRequest;
import bidding.BidResult;
import config.AdPlatConfig;
import config.AdzConfig;
import gdpr.GdprProvider;
import listener.AdEventCallback;
import network.QueryCallback;
import stubserver.StubServer;

/**
 * What a game app does with the library, run under Robolectric: mvn -q test -Dtest=Example
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

    @Test
    public void run() throws Exception {
        // The server is started before AppHelper.init and stopped only after the last step, so it
        // is up for the whole run.
        StubServer server = new StubServer(StubServer.DEFAULT_PORT, "example/remote_config.json").start();
        Application app = RuntimeEnvironment.getApplication();
        // A default handler that the crash handler hands on to.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> e.printStackTrace());
        // Before AppHelper holds an Application, getOnlineConfigParams returns "" for every key,
        // so init must come before the waits below.
        AppHelper.getInstance().init(app);
        AppHelper.getInstance().registerLaunchTask("splash", true);
        // The two prints bracket finishLaunchTask, showing isLaunchTasksDone before and after the
        // only registered task is finished.
        System.out.println("launch tasks done: " + AppHelper.getInstance().isLaunchTasksDone());
        AppHelper.getInstance().finishLaunchTask("splash", true);
        System.out.println("launch tasks done: " + AppHelper.getInstance().isLaunchTasksDone());
        // The wait ends once the cached config has a non-empty network_statistic_keys; if it never
        // does, waitFor returns after about five seconds without failing and the next line prints
        // an empty value.
        waitFor(() -> !InstallUtil.getOnlineConfigParams("network_statistic_keys").isEmpty());
        System.out.println("online network_statistic_keys: " + InstallUtil.getOnlineConfigParams("network_statistic_keys"));
        System.out.println("online GDPR_Control: " + InstallUtil.getOnlineConfigParams("GDPR_Control"));
        System.out.println("device: " + AppHelper.getDeviceDetail() + ", brand " + AppHelper.getDeviceBrand()
                + ", network " + AppHelper.getNetworkType(false) + ", user " + AppHelper.getUserId());

        // A one-element array lets the anonymous callback set a flag the method can read, since a
        // captured local cannot be reassigned; both callbacks set it, so the wait below ends on
        // success or on failure.
        final boolean[] answered = {false};
        PaySubsQuery.querySubs(Arrays.asList(new QuerySubsRequest.QueryItem("vip.month", "token-1"),
                new QuerySubsRequest.QueryItem("vip.year", "token-2")), new QueryCallback<QuerySubsResponse>() {
            @Override
            public void onSuccess(QuerySubsResponse result) {
                for (QuerySubsResponse.SubsStatus status : result.getSpList()) {
                    System.out.println("subscription " + status.getProductId() + ": "
                            + (status.getStatus() == QuerySubsResponse.STATUS_SUBSCRIBED ? "subscribed" : "not subscribed"));
                }
                answered[0] = true;
            }

            @Override
            public void onFailure(int code, String message) {
                System.out.println("subscription query failed: " + code + " " + message);
                answered[0] = true;
            }
        });
        waitFor(() -> answered[0]);

        // setup() takes the Activity through create, start and resume, so it is in the foreground
        // for the ad and the dialog.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        runAd(activity);
        // The ad step runs first; runGdpr's Locale.setDefault changes the default locale for the
        // rest of the JVM.
        runGdpr(activity);
        server.stop();
    }

    /** The launcher's GDPR step on a device in the EEA, answered with "agree". */
    static void runGdpr(Activity activity) {
        Locale.setDefault(Locale.GERMANY);
        GdprProvider provider = new GdprProvider();
        provider.init(activity.getApplicationContext());
        provider.showGDPRInLauncher(activity, (status, code, description) ->
                System.out.println("GDPR delegate code: " + code));
        // Idling runs the main-looper tasks posted by showGDPRInLauncher, so the dialog exists
        // before it is looked up.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // The first dialog shows: "Agree and continue".
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText collects views whose text contains the localized button text, ignoring
        // case; if none match, found.get(0) throws IndexOutOfBoundsException and the test fails.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found,
                activity.getString(R.string.gdpr_agree_continue), View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        // Idling again lets the click's posted work finish before the state code is read.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        System.out.println("GDPR state code: " + provider.getGDPRStateCode(activity));
    }

    /** Plays the mediation core's part for one bidding rewarded video. */
    static void runAd(Activity activity) {
        // The configs are filled field by field, with the platform id taken from the adapter's own
        // constant so the two agree; adIdVals carries two comma-separated values in one string.
        AdPlatConfig plat = new AdPlatConfig();
        plat.platId = FacebookBksRewardedVideoAdapter.ADPLAT_BKS_ID;
        plat.adIdVals = "1234567890_9876543210,second-id";
        AdzConfig adz = new AdzConfig();
        adz.adzType = 4;
        // Each callback prints the platform id with the event name, so the output lists the ad's
        // events in the order they arrive.
        AdEventCallback events = new AdEventCallback() {
            public void onBidPrice(int platId, double price) { System.out.println(platId + " bid price " + price); }
            public void onRequestAdSuccess(int platId) { System.out.println(platId + " ad loaded"); }
            public void onRequestAdFail(int platId, String message) { System.out.println(platId + " load failed: " + message); }
            public void onClickAd(int platId) { System.out.println(platId + " ad clicked"); }
            public void onVideoStarted(int platId) { System.out.println(platId + " video started"); }
            public void onVideoCompleted(int platId) { System.out.println(platId + " video completed"); }
            public void onVideoRewarded(int platId, String reward) { System.out.println(platId + " rewarded '" + reward + "'"); }
            public void onCloseVideoAd(int platId) { System.out.println(platId + " video closed"); }
        };
        FacebookBksRewardedVideoAdapter adapter = new FacebookBksRewardedVideoAdapter(activity, plat, adz, events);
        ShadowLooper main = Shadows.shadowOf(Looper.getMainLooper());

        // The first bid round only starts the SDK; the next one bids once its init came back.
        System.out.println("first preLoadBid: " + adapter.preLoadBid());
        // This idle is what lets the SDK start-up begun by the first call finish before the second
        // call.
        main.idle();
        BidRequest request = adapter.preLoadBid();
        System.out.println("bid request: app " + request.getAppId() + ", placement " + request.getPlacementId()
                + ", token " + request.getToken());

        // The bidding server answers with a payload and a price.
        adapter.onBidResult(new BidResult("payload-from-bidding-server", 2.5));
        // onBidResult comes before startRequestAd so the payload is in place when the load begins.
        adapter.startRequestAd();
        main.idle();
        // isLoaded is read only after idling, once the posted load callbacks have had a chance to
        // run.
        System.out.println("isLoaded: " + adapter.isLoaded());
        adapter.startShowAd();
        main.idleFor(Duration.ofSeconds(1)); // the close comes a second after the video
    }

    /**
     * Polls up to 200 times, sleeping 25 ms and idling the main looper each round, so it gives up
     * after about 5 s (200 × 25 ms) with no error; a condition that is already true returns at
     * once.
     */
    static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
