/*
 * Robolectric tests for AppHelper and what it starts or wraps: remote config, network statistics,
 * launch tasks, the app info cache, exit handling, debug levels, preferences, device facts, the
 * activity stack, the crash handler, reflection constants, UserAppEnv and PayItem lookups. setUp
 * turns on test mode and statistics, writes a temp remote config file served by a StubServer, and
 * clears the CrashHandler singleton. It then initializes AppHelper and waits until the file's
 * "color" key is readable, so each test starts with config loaded. The static await and events
 * helpers are reused by other test classes.
 */
package com.common.common;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;

import com.common.ad.googlepay.PayConstant.PayItem;
import com.common.common.net.ServerConfig;
import com.common.common.statistic.StatisticConfig;
import com.common.common.utils.AppCacheManager;
import com.common.common.utils.AppDataHelper;
import com.common.common.utils.SharedPrefsUtil;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.lang.reflect.Field;
import java.net.SocketException;
import java.nio.file.Files;
import java.security.Permission;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeoutException;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import network.HttpClient;
import network.QueryCallback;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AppHelperTest {
    private Application app;
    /**
     * Serves the temp config file for the whole test, and tearDown stops it so the next test can
     * bind the same port.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        AppConfig.testMode = true;
        StatisticConfig.setEnabled(true);
        // Called before init so that exit state left on the shared instance by the exit test does
        // not carry over.
        AppHelper.getInstance().resetExiting();
        app = RuntimeEnvironment.getApplication();
        File cfg = File.createTempFile("remotecfg", ".json");
        // network_statistic_keys "remotecfg" turns on network statistics for that server key,
        // which the statistics test checks.
        Files.write(cfg.toPath(), "{\"color\":\"blue\",\"network_statistic_keys\":\"remotecfg\"}".getBytes());
        server = new StubServer(StubServer.DEFAULT_PORT, cfg.getPath()).start();
        // Clearing the singleton through reflection makes init install a fresh CrashHandler, which
        // the foreground test then finds as the default handler.
        Field crashHandler = CrashHandler.class.getDeclaredField("instance");
        crashHandler.setAccessible(true);
        crashHandler.set(null, null);
        // Set before init, so anything the crash handler hands on to its predecessor ends in this
        // no-op rather than the test runner.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> { });
        AppHelper.getInstance().init(app);
        // init fetches the config asynchronously, and waiting here keeps every test from racing
        // that fetch.
        await(() -> !InstallUtil.getOnlineConfigParams("color").isEmpty());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Polls up to 200 times with 25 ms sleeps, about 5 seconds, idling the main looper each round
     * so posted callbacks run. If done is still false afterwards, the assertion fails the calling
     * test.
     */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Statistic events are read back from log lines tagged COM-Statistic and matched by message
     * prefix, for example "network_start {key=pay}".
     */
    public static List<String> events(String prefix) {
        return ShadowLog.getLogsForTag("COM-Statistic").stream().map(l -> l.msg)
                .filter(m -> m.startsWith(prefix)).collect(Collectors.toList());
    }

    @Test
    public void initFetchesRemoteConfigAndStartsCrashHandlerAndActivityTracking() {
        assertEquals("blue", InstallUtil.getOnlineConfigParams("color"));
        // A key that is not in the config reads as an empty string, not null.
        assertEquals("", InstallUtil.getOnlineConfigParams("absent"));
        assertSame(CrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
        // A built and resumed activity becomes the top activity and puts the app in the
        // foreground.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertSame(activity, AppHelper.getTopActivity());
        assertTrue(AppHelper.isAppForeground());
    }

    /**
     * Sends an empty JSON object to path on the remotecfg server and waits for either callback.
     * Only the statistics the request produces matter, not its outcome.
     */
    private void post(String path) throws InterruptedException {
        boolean[] done = {false};
        HttpClient.postRequest(new HashMap<>(), ServerConfig.getInstance().getServerUrl("remotecfg"), path,
                JsonObject.class, new QueryCallback<JsonObject>() {
                    public void onSuccess(JsonObject result) { done[0] = true; }
                    public void onFailure(int code, String message) { done[0] = true; }
                });
        await(() -> done[0]);
    }

    @Test
    public void networkStatisticsReportOnlyEnabledKeysAndNoAppUpgrade() throws Exception {
        ShadowLog.clear();
        post("/getOnlineParams.do");
        assertEquals(1, events("network_start {key=remotecfg}").size());
        // The success event carries the HTTP status, here code=200.
        assertTrue(events("network_success").get(0).contains("code=200"));

        ShadowLog.clear();
        // This path logs no network event even though its server key is enabled. The next post
        // runs with statistics off, so neither adds an event after the clear.
        post("/appUpgrade.do");
        StatisticConfig.setEnabled(false);
        post("/getOnlineParams.do");
        assertTrue(events("network_").isEmpty());
        // A URL outside every configured server maps to no key, while one built from the pay
        // server URL maps back to "pay".
        assertNull(ServerConfig.getInstance().getUrlKey("http://example.invalid/x"));
        assertEquals("pay", ServerConfig.getInstance().getUrlKey(ServerConfig.getInstance().getServerUrl("pay") + "/x"));
    }

    @Test
    public void launchTasksPersistOnlyWhenNotNeededOnEveryLaunch() {
        AppHelper first = new AppHelper();
        // "ads" is registered with false and "splash" with true; all tasks must be finished before
        // isLaunchTasksDone turns true.
        first.registerLaunchTask("ads", false);
        first.registerLaunchTask("splash", true);
        assertFalse(first.isLaunchTasksDone());
        first.finishLaunchTask("ads", false);
        first.finishLaunchTask("splash", true);
        assertTrue(first.isLaunchTasksDone());

        AppHelper next = new AppHelper();
        // A fresh instance with nothing registered reports done.
        assertTrue(next.isLaunchTasksDone());
        next.registerLaunchTask("ads", false);
        next.registerLaunchTask("splash", true);
        assertFalse(next.isLaunchTasksDone());
        // Finishing only "splash" is enough here: the false-flagged "ads" stays done from the
        // first instance, while the true-flagged "splash" must be finished again.
        next.finishLaunchTask("splash", true);
        assertTrue(next.isLaunchTasksDone());
    }

    @Test
    public void appInfoCacheSurvivesSaveRestoreAndClear() {
        // The intent's extras land in INTENT_CACHE, so "from" reads back as "push".
        AppHelper.handleIntent(new Intent().putExtra("from", "push"));
        assertEquals("push", AppHelper.getCacheData(AppCacheManager.INTENT_CACHE).get("from"));
        AppHelper.getInstance().saveAppInfo();
        AppHelper.removeCache(AppCacheManager.INTENT_CACHE);
        assertNull(AppHelper.getCacheData(AppCacheManager.INTENT_CACHE));
        // saveAppInfo persisted the cache before the in-memory entry was removed, so restore
        // brings "from" back.
        AppCacheManager.getInstance().restore(app);
        assertTrue(AppHelper.getCacheInfo().contains("\"from\":\"push\""));
        // clearCache also removes the persisted data, so a restore afterwards yields the empty
        // JSON object.
        AppHelper.getInstance().clearCache();
        AppCacheManager.getInstance().restore(app);
        assertEquals("{}", AppHelper.getCacheInfo());
    }

    @Test
    public void exitRunsCallbacksInOrderReportsAndKillsOnlyTheAppProcess() {
        List<String> order = new ArrayList<>();
        AppHelper.getInstance().addExitCallback(() -> order.add("a"));
        // The null callback is skipped, and the ones around it still run in the order added.
        AppHelper.getInstance().addExitCallback(null);
        AppHelper.getInstance().addExitCallback(() -> order.add("b"));
        AppHelper.getInstance().notifyExitCallbacks();
        assertEquals(Arrays.asList("a", "b"), order);

        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        // Both processes start with the package name, but only pid 4242, whose name matches it
        // exactly, may be killed; the ":remote" process with pid 4343 must survive.
        shadowOf(am).setProcesses(Arrays.asList(new ActivityManager.RunningAppProcessInfo(app.getPackageName(), 4242, null),
                new ActivityManager.RunningAppProcessInfo(app.getPackageName() + ":remote", 4343, null)));
        try {
            // blockExit turns exitApp's System.exit call into a SecurityException, so reaching
            // fail means exit was never attempted.
            blockExit(() -> AppHelper.getInstance().exitApp());
            fail("exit was not called");
        } catch (SecurityException expected) {
        }
        assertTrue(ShadowProcess.wasKilled(4242));
        assertFalse(ShadowProcess.wasKilled(4343));
        // After the exit, the app is marked as exiting and both app_close and app_exit are
        // reported once.
        assertTrue(AppHelper.isExitingOrNull());
        assertEquals(1, events("app_close").size());
        assertEquals(1, events("app_exit").size());
    }

    /**
     * Installs a SecurityManager that allows every permission check but throws on exit, then runs
     * r. The manager is removed in finally so later tests are not affected.
     */
    static void blockExit(Runnable r) {
        System.setSecurityManager(new SecurityManager() {
            public void checkPermission(Permission perm) { }
            public void checkExit(int status) { throw new SecurityException("exit " + status); }
        });
        try {
            r.run();
        } finally {
            System.setSecurityManager(null);
        }
    }

    @Test
    public void debugLevelsFollowStoredValueAndDebugDevice() {
        // With stored level 1, asking for levels 1 to 3 returns 1, while 0 and 4 return 0.
        AppHelper.setDebugLevel(1);
        assertEquals(0, AppHelper.getDebugLevel(0));
        assertEquals(1, AppHelper.getDebugLevel(1));
        assertEquals(1, AppHelper.getDebugLevel(2));
        assertEquals(1, AppHelper.getDebugLevel(3));
        assertEquals(0, AppHelper.getDebugLevel(4));
        // With stored level 0, every level returns 0, and outside test mode level 2 also returns
        // 0.
        AppHelper.setDebugLevel(0);
        assertEquals(0, AppHelper.getDebugLevel(3));
        AppConfig.testMode = false;
        assertEquals(0, AppHelper.getDebugLevel(2));
    }

    @Test
    public void preferencesAndCertificationInfo() {
        // -2 is what is returned before any value has been stored.
        assertEquals(-2, AppHelper.getCertificationInfo());
        AppHelper.setCertificationInfo(1);
        assertEquals(1, AppHelper.getCertificationInfo());
        AppHelper.setStringPref("s", "v");
        AppHelper.setBooleanPref("b", true);
        assertEquals("v", AppHelper.getStringPref("s", null));
        assertTrue(AppHelper.getBooleanPref("b", false));
    }

    @Test
    public void deviceAndAppFactsComeFromAndroid() throws Exception {
        assertEquals(Build.MODEL, AppHelper.getDeviceModel());
        assertEquals(Build.BRAND, AppHelper.getDeviceBrand());
        assertEquals(Build.VERSION.RELEASE, AppHelper.getOsVersion());
        assertEquals(String.valueOf(Build.VERSION.SDK_INT), AppHelper.getSdkVersion());
        assertEquals(Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID), AppHelper.getDeviceIdentifier());
        // getInstallVersion keeps the first version name it saw, 1.0, after the package reports
        // 2.0, while getVersionName follows the current value.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.0";
        assertEquals("1.0", InstallUtil.getInstallVersion(app));
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "2.0";
        assertEquals("2.0", AppHelper.getVersionName());
        assertEquals("1.0", InstallUtil.getInstallVersion(app));
        // The user id is stable across calls and differs from the user token.
        String userId = AppHelper.getUserId();
        assertEquals(userId, AppHelper.getUserId());
        assertNotEquals(userId, AppHelper.getUserToken());
        assertTrue(AppHelper.getInstance().isAppInstalled(app.getPackageName()));
        assertFalse(AppHelper.getInstance().isAppInstalled("no.such.app"));
        shadowOf(app.getPackageManager()).setSystemFeature("android.hardware.camera", true);
        assertTrue(AppHelper.hasFeature(app, "android.hardware.camera"));
        // With no active network, the type reads "NONE".
        shadowOf((android.net.ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals("NONE", AppHelper.getNetworkType(false));
    }

    @Test
    public void activityStackFollowsLifecycle() {
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).setup();
        assertSame(second.get(), AppHelper.getTopActivity());
        // Destroying the top activity leaves the first one on top as the only stack entry;
        // stopping it then puts the app in the background.
        second.pause().stop().destroy();
        assertSame(first.get(), AppHelper.getTopActivity());
        assertEquals(1, AppHelper.getActivityStack().size());
        first.pause().stop();
        assertFalse(AppHelper.isAppForeground());
    }

    @Test
    public void crashHandlerBranchesHandOnToTheEarlierHandler() throws Exception {
        List<Throwable> handed = new ArrayList<>();
        // The list collector is the default when init runs, so it is the earlier handler this
        // CrashHandler hands exceptions on to.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> handed.add(e));
        CrashHandler handler = new CrashHandler();
        handler.init(app);
        // A SocketException is absorbed: nothing is handed on, and the net_error flag is stored as
        // false.
        handler.uncaughtException(Thread.currentThread(), new SocketException("reset"));
        assertFalse(SharedPrefsUtil.getInstance().getBoolean(app, app.getString(R.string.net_error), true));
        // On the FinalizerWatchdogDaemon thread, both a TimeoutException and an
        // IllegalStateException are swallowed. Other exceptions on that thread, and an
        // OutOfMemoryError on any thread, are handed on in order.
        Thread watchdog = new Thread("FinalizerWatchdogDaemon");
        handler.uncaughtException(watchdog, new TimeoutException());
        handler.uncaughtException(watchdog, new IllegalStateException("timed out"));
        assertTrue(handed.isEmpty());
        RuntimeException other = new RuntimeException("boom");
        handler.uncaughtException(watchdog, other);
        OutOfMemoryError oom = new OutOfMemoryError();
        handler.uncaughtException(Thread.currentThread(), oom);
        assertEquals(Arrays.asList(other, oom), handed);
        assertEquals(1, events("app_exception").stream().filter(m -> m.contains("exception_type=8")).count());
        // Polled, because the exception marker may be written after uncaughtException returns.
        await(() -> app.getString(R.string.exception_exist).equals(
                SharedPrefsUtil.getInstance().getString(app, AppDataHelper.APP_VALUE_KEY, null)));
    }

    @Test
    public void crashWithoutEarlierHandlerReportsAndKillsTheProcess() {
        // With no earlier handler, the crash handler kills its own pid and reports app_error and
        // app_kill_process, and blockExit stops any System.exit from ending the test JVM.
        Thread.setDefaultUncaughtExceptionHandler(null);
        CrashHandler handler = new CrashHandler();
        handler.init(app);
        blockExit(() -> handler.uncaughtException(Thread.currentThread(), new IllegalStateException("fatal")));
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
        assertEquals(1, events("app_error").size());
        assertEquals(1, events("app_kill_process").size());
    }

    @Test
    public void reflectConstantsReadTheGameAppsClassesOrFallBack() {
        // Values come from com.adv.core.AdsConstant in the test sources: ADS_COUNT is 3 and HWAds
        // is true.
        assertEquals(3, ReflectConstants.getAdsInt("ADS_COUNT", 0));
        assertTrue(ReflectConstants.getAdsBoolean("HWAds", false));
        // A missing field, or HWAds read as an int, falls back to the default 7.
        assertEquals(7, ReflectConstants.getAdsInt("missing", 7));
        assertEquals(7, ReflectConstants.getAdsInt("HWAds", 7));
        assertEquals("no key", ReflectConstants.getPayString("PAY_KEY", "def", "no key"));
    }

    @Test
    public void userAppEnvForwardsToTheEngineUnlessSdk() {
        // initStaticLibrary records the application that getAppMain later returns.
        UserAppEnv.initStaticLibrary(app);
        assertSame(app, UserAppEnv.getAppMain());
        UserAppEnv env = new UserAppEnv();
        AppHelper.setAppType(AppType.COCOS_GAME_APP);
        // With the game app type, sending data through the client helper returns false in this
        // environment.
        assertEquals(false, env.sendDataByClientHelper("t", "1", "d", 0));
        AppHelper.setAppType(AppType.SDK_APP);
        // With the SDK type, jniCallHelper reaches a native method that is not linked in tests,
        // hence the UnsatisfiedLinkError. The type is reset in finally so later tests see the game
        // type.
        try {
            env.jniCallHelper("m", "v");
            fail("SDK type must call its own native method");
        } catch (UnsatisfiedLinkError expected) {
        } finally {
            AppHelper.setAppType(AppType.COCOS_GAME_APP);
        }
    }

    @Test
    public void payItemLookups() {
        // The remove-ads product id maps to PayItem.AdMove, and an unknown id maps to null.
        assertSame(PayItem.AdMove, PayItem.getItemByPayId("word.block.puzzles.vocabulary.test.removeads"));
        assertNull(PayItem.getItemByPayId("unknown"));
        assertEquals("word.block.puzzles.vocabulary.test.coin360", PayItem.getProductIdBySku("word.block.puzzles.vocabulary.test.coin360"));
        // A null SKU gives an empty product id rather than null.
        assertEquals("", PayItem.getProductIdBySku(null));
    }
}
