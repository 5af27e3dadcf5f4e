/*
 * Keeps one process-wide instance that holds the Application and coordinates startup, launch-task
 * tracking, app-info restore and save, exit callbacks and process shutdown, next to many
 * deprecated static pass-throughs to utility classes. init has to run first: it stores the
 * Application that getApplication returns and that every preference helper passes on, sets up
 * logging and device info, runs startup tasks and installs a Volley interceptor that feeds
 * NetworkStatistic. Launch tasks are registered, later marked finished, and polled through
 * isLaunchTasksDone. exitApp sets the static exiting flag, which turns saveAppInfo into a no-op,
 * then kills same-named processes and exits the VM.
 */
package com.common.common;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.android.volley.RequestIntercepter;
import com.android.volley.VolleySingleton;
import com.common.common.net.ServerConfig;
import com.common.common.statistic.NetworkStatistic;
import com.common.common.statistic.StatisticConfig;
import com.common.common.utils.AdIdUtil;
import com.common.common.utils.AppCacheManager;
import com.common.common.utils.AppDataHelper;
import com.common.common.utils.AppUtil;
import com.common.common.utils.DeviceIdUtil;
import com.common.common.utils.DeviceInfoUtil;
import com.common.common.utils.FileUriUtil;
import com.common.common.utils.LogUtil;
import com.common.common.utils.PackageUtil;
import com.common.common.utils.SharedPrefsUtil;
import com.common.common.utils.StatisticUtil;
import com.common.common.utils.SysMemUtil;
import com.common.common.utils.TextFileUtil;
import com.common.common.utils.ThreadPoolManager;

import debug.DebugChecker;
import startup.StartupTask;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

/**
 * 应用帮助类
 * 用于维护应用的启动与退出
 */
public class AppHelper {

    /**
     * Declared volatile so that the double-checked locking in getInstance never hands another
     * thread a partly constructed instance.
     */
    private static volatile AppHelper instance = null;
    /**
     * Stays null until init runs, so getApplication and every preference helper built on it see
     * null before that point.
     */
    private Application application = null;
    protected boolean active = false;//是否处于激活状态
    private boolean enabled = true;//是否使能
    private boolean configured = false;
    /**
     * Static and only ever set to true, through markAppReady; nothing in this class resets it.
     */
    private static boolean appReady = false;//应用是否就绪
    /**
     * Static, so the "app started" log in onAppStarted appears once per process even if the
     * instance were replaced.
     */
    protected static boolean firstStart = false;//是否第一次启动
    /**
     * Created lazily by the first addExitCallback, so it is null while no callback has been added.
     */
    private List<ExitCallback> exitCallbacks;//退出回调列表

    public interface ExitCallback {
        public void onExit();
    }

    protected boolean infoRestored = false;//应用信息是否已经还原
    protected Context appContext = null;
    /**
     * Maps each launch task name to whether it has finished. It is a plain HashMap with no
     * locking, so registration and completion are expected to happen on threads that do not race.
     */
    private Map<String, Boolean> taskStates = new HashMap<>();//注册启动任务状态
    /**
     * 退出状态
     */
    protected static boolean exiting = false;
    public static String lastValue;

    /**
     * Holds the class name of the last non-null activity passed to updateCurrentActivity, and
     * stays empty until the first call.
     */
    public static String currentActivity = "";

    public static boolean isTestMode(){
        return AppConfig.testMode;
    }

    /**
     * The outer check skips locking once the instance exists, and the inner check stops two
     * threads that both saw null from each creating an instance.
     */
    public static AppHelper getInstance() {
        if (instance == null) {
            synchronized (AppHelper.class) {
                if (instance == null) {
                    instance = new AppHelper();
                }
            }
        }
        return instance;
    }

    public static boolean isAppReady() {
        return appReady;
    }

    /**
     * True before init has stored an Application and after exitApp has set exiting. Callers use it
     * to skip work that needs a live application.
     */
    public static boolean isExitingOrNull() {
        return getApplication() == null || exiting;
    }

    /**
     * 初始化。
     *
     * @param app App对象
     */
    public void init(final Application app) {
        // Stored before the utilities below are initialized, so anything they reach through
        // getApplication already sees the Application.
        application = app;
        LogUtil.init(application);
        DeviceInfoUtil.getInstance().init(application);
        StartupTask.run();
        //网络请求监听。需要判断是否启用统计，以及统计多少接口
        VolleySingleton.registerIntercepter(new RequestIntercepter() {
            @Override
            public boolean isRequestOnIntercept(String url) {
                // When statistics are off, no request is intercepted, whatever its key.
                if (!NetworkStatistic.getInstance().isEnabled()) {
                    return false;
                }
                String key = ServerConfig.getInstance().getUrlKey(url);
                List<String> enabledKeys = NetworkStatistic.getInstance().getEnabledKeys();
                // Remote-config URLs are logged. Those containing "appUpgrade" are never counted,
                // even when "remotecfg" is an enabled key.
                if (key != null && key.equals("remotecfg")) {
                    LogUtil.d("COM-UserAppHelper", "CONFIG URL = " + url);
                    //过滤appUpgrade
                    if (url.contains("appUpgrade")) {
                        return false;
                    }
                }
                // A request is counted only when its URL maps to a non-null key that appears in
                // the enabled list. For example, key "remotecfg" with an enabled list of
                // ["remotecfg"] returns true, unless the URL contains "appUpgrade".
                if (key != null && enabledKeys.contains(key)) {
                    return true;
                }
                return false;
            }

            @Override
            public boolean isNetworkReachable() {
                // Always reports the network as reachable, so this interceptor never holds a
                // request back for lack of a connection.
                return true;
            }

            @Override
            public void networkOnStart(String url, String params) {
                String key = ServerConfig.getInstance().getUrlKey(url);
                // A null or empty key becomes "", so NetworkStatistic never receives a null key.
                // The same normalization repeats in each callback below.
                key = TextUtils.isEmpty(key) ? "" : key;
                NetworkStatistic.getInstance().onStart(url, key, params);
            }

            @Override
            public void networkOnSuccess(String url, String params, int responseCode) {
                String key = ServerConfig.getInstance().getUrlKey(url);
                key = TextUtils.isEmpty(key) ? "" : key;
                NetworkStatistic.getInstance().onSuccess(url, key, params, responseCode);
            }

            @Override
            public void networkOnFail(String url, String params, String flag, int responseCode) {
                String key = ServerConfig.getInstance().getUrlKey(url);
                key = TextUtils.isEmpty(key) ? "" : key;
                NetworkStatistic.getInstance().onFail(url, key, params, flag, responseCode);
            }

            @Override
            public void networkOnCodeFail(String url, String params, String context, String flag, int code) {
                String key = ServerConfig.getInstance().getUrlKey(url);
                key = TextUtils.isEmpty(key) ? "" : key;
                NetworkStatistic.getInstance().onCodeFail(url, key, params, context, flag, code);
            }

            @Override
            public void networkOnTimeoutFail(String url, String params, String context, int responseCode) {
                String key = ServerConfig.getInstance().getUrlKey(url);
                key = TextUtils.isEmpty(key) ? "" : key;
                NetworkStatistic.getInstance().onTimeoutFail(url, key, context, responseCode);
            }
        });
    }

    /**
     * 注册启动任务。无需启动任务完成通知的可以不用注册
     * @param taskName 任务名称
     * @param needNewLaunch 是否每次启动都需要
     */
    public void registerLaunchTask(String taskName, boolean needNewLaunch){
        // Tasks that must run on every launch always start unfinished. Once-only tasks take their
        // finished flag from preferences under "dbt_launcher_task_" plus the name, so one
        // completed in an earlier launch already counts as done. Registering the same name again
        // overwrites its state.
        boolean finished = false;
        if(!needNewLaunch){
            finished = SharedPrefsUtil.getInstance().getBoolean(getApplication(), "dbt_launcher_task_" + taskName, false);
        }
        taskStates.put(taskName, finished);
        AppHelper.logInfo("COM-UserAppHelper", "注册启动任务(任务名称:" + taskName + ",是否每次启动任务:"
                + needNewLaunch + ",是否完成:" + finished + ")");
    }

    public void finishLaunchTask(String taskName, boolean needNewLaunch){
        // An already-finished task returns early, so repeated calls neither log nor write
        // preferences again. A name that was never registered is still added as finished.
        if(taskStates.containsKey(taskName) && taskStates.get(taskName)){
            return;
        }

        taskStates.put(taskName, true);
        // Only once-only tasks are persisted, so that registerLaunchTask in a later launch sees
        // them as done.
        if(!needNewLaunch){
            SharedPrefsUtil.getInstance().setBoolean(getApplication(), "dbt_launcher_task_" + taskName, true);
        }
        AppHelper.logInfo("COM-UserAppHelper", "启动任务通知完成(任务名称:" + taskName
                + ",是否每次启动任务:" + needNewLaunch + ")");
    }

    /**
     * 是否所有启动任务都已经完成
     */
    public boolean isLaunchTasksDone(){
        // With no registered tasks, launch counts as complete straight away.
        if(taskStates.size() == 0){
            AppHelper.logInfo("COM-UserAppHelper", "没有注册启动任务");
            return true;
        }

        for(Map.Entry<String, Boolean> entry : taskStates.entrySet()){
            // Returns false at the first unfinished or null entry. Because HashMap order is
            // unspecified, which pending task gets logged can differ between runs.
            if(entry.getValue() == null || !entry.getValue()){
                if(entry.getKey() != null){
                    AppHelper.logInfo("COM-UserAppHelper", "启动任务未完成(taskName:"
                            + entry.getKey() + ")");
                }
                return false;
            }
        }

        return true;
    }

    /**
     * 设置是否处于激活状态。
     */
    public void setActive(boolean active) {
        this.active = active;
    }

    /**
     * 还原应用信息，只执行一次。
     */
    public void restoreAppInfo() {
        // The flag is set only after restore returns, so if restore throws, a later call tries
        // again.
        if (!infoRestored) {
            AppCacheManager.getInstance().restore(getApplication());
            infoRestored = true;
            logDebug("还原应用信息了");
        }
    }

    /**
     * 保存应用信息，退出中或未初始化时不保存。
     */
    public void saveAppInfo() {
        // Skipped while exiting or before init, so nothing is written during teardown or without a
        // context.
        if (!isExitingOrNull()) {
            AppCacheManager.getInstance().save(getApplication());
            logDebug("保存应用信息了");
        }
    }

    public boolean isInfoRestored() {
        return infoRestored;
    }

    public void clearCache() {
        AppCacheManager.getInstance().clear(getApplication());
    }

    public void resetExiting() {
        exiting = false;
    }

    /**
     * Ordering matters. Cache clearing, close events and statistics run while the app is still
     * usable; exiting is set before processes are killed, so saveAppInfo does nothing from then
     * on. If the current process is the one named after the package, killAppProcesses ends it
     * before System.exit is reached, and System.exit covers the other case. Registered exit
     * callbacks are not run here.
     */
    public void exitApp() {
        logDebug("app exit..");
        AppHelper.getInstance().clearCache();
        InstallUtil.onEvent("app", "app_close");
        InstallUtil.onNewEvent("app_close");
        StatisticUtil.onAppExit(getApplication());

        exiting = true;
        killAppProcesses(getApplication());
        System.exit(0);
    }

    public static String getUserAgent() {
        return DeviceIdUtil.getInstance().getUserAgent();
    }

    /**
     * 应用是否已激活
     */
    public boolean isActive() {
        return active;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * 当应用启动时回调。
     */
    public void onAppStarted(Context context) {
        // Only the first call in a process logs. Every call, including the first, replaces the
        // stored context.
        if (!firstStart) {
            logDebug("app started...");
            firstStart = true;
        }
        appContext = context;
    }

    public void updateCurrentActivity(Activity cls) {
        // A null activity leaves the previously recorded name in place.
        if (cls != null) {
            currentActivity = cls.getClass().getName();
        }
    }

    public Context getAppContext() {
        return appContext;
    }

    /**
     * One-way switch: once it is set, isAppReady reports true for the rest of the process.
     */
    public static void markAppReady() {
        appReady = true;
    }

    /**
     * 获取应用程序对象。
     *
     * @return 应用程序对象
     */
    public static Application getApplication() {
        return AppHelper.getInstance().application;
    }


    /**
     * 添加退出回调，按添加顺序执行
     */
    public synchronized void addExitCallback(ExitCallback callback) {
        // Synchronized, so two threads adding at the same time cannot both create the list and
        // lose one callback.
        if (exitCallbacks == null) {
            exitCallbacks = new ArrayList<>();
        }
        exitCallbacks.add(callback);
    }

    /**
     * 执行退出回调函数
     */
    public void notifyExitCallbacks() {
        // Runs callbacks in the order they were added and skips null entries. The list is not
        // cleared afterwards, so a second call runs them all again.
        if (exitCallbacks != null) {
            for (ExitCallback callback : exitCallbacks) {
                if (callback != null) {
                    callback.onExit();
                }
            }
        }
    }

    /**
     * 打印日志。
     *
     * @param msg 日志
     */
    @Deprecated
    public static void logDebug(String msg) {
        LogUtil.d("COM-UserAppHelper", msg);
    }

    @Deprecated
    public static void setStatisticsEnabled(boolean enabled) {
        StatisticConfig.setEnabled(enabled);
    }

    @Deprecated
    public static void setDebugFlag(boolean debug) {
        AppUtil.setDebug(debug);
    }

    @Deprecated
    public static int getIntPref(String key, int defValue) {
        return SharedPrefsUtil.getInstance().getInt(getApplication(), key, defValue);
    }

    @Deprecated
    public static void setIntPref(String key, int value) {
        SharedPrefsUtil.getInstance().setInt(getApplication(), key, value);
    }

    @Deprecated
    public static boolean getBooleanPref(String key, boolean defValue) {
        return SharedPrefsUtil.getInstance().getBoolean(getApplication(), key, defValue);
    }

    @Deprecated
    public static void setBooleanPref(String key, boolean value) {
        SharedPrefsUtil.getInstance().setBoolean(getApplication(), key, value);
    }

    public static int getCertificationInfo() {
        // Returns -2 when no certification value has ever been stored, which tells the caller it
        // was never set.
        return getIntPref("DBTCertificationInfo", -2);
    }

    public static void setCertificationInfo(int info) {
        setIntPref("DBTCertificationInfo", info);
    }

    public static boolean isHuaweiAdsEnabled() {
        // Needs both a device model containing the lowercase text "huawei" (the check is
        // case-sensitive) and an HWAds flag set to true in the ads constants class. Either
        // failing, or the class being absent, gives false.
        return DeviceInfoUtil.getInstance().getModel().contains("huawei") && ReflectConstants.getAdsBoolean("HWAds", false);
    }

    @Deprecated
    public static boolean isLogEnabled() {
        return LogUtil.isLogEnabled();
    }

    @Deprecated
    public static String getCacheInfo() {
        return AppCacheManager.getInstance().getCacheInfo();
    }

    @Deprecated
    public static void removeCache(String cacheName) {
        AppCacheManager.getInstance().removeCache(cacheName);
    }

    @Deprecated
    public static void saveBooleanValue(Context context, String name, boolean needSet) {
        AppDataHelper.getInstance().saveBooleanValue(context, name, needSet);
    }

    @Deprecated
    public static void saveAppValue(Context context, String text) {
        AppDataHelper.getInstance().saveAppValue(context, text);
    }

    @Deprecated
    public static ExecutorService getThreadPool() {
        // Thread pools are looked up by the current app type name, so calling setAppType changes
        // which pool later calls get.
        return ThreadPoolManager.getInstance(getAppTypeName()).getExecutor();
    }

    @Deprecated
    public static void handleIntent(Intent intent) {
        AppCacheManager.getInstance().handleIntent(intent);
    }

    @Deprecated
    public static Map<String, Object> getCacheData(String key) {
        return AppCacheManager.getInstance().getCacheData(key);
    }

    @Deprecated
    public static Uri getFileUri(Context context, File file) {
        return FileUriUtil.getUriForFile(context, file);
    }

    @Deprecated
    public static int checkFile(Context context, File file) {
        return PackageUtil.getInstance().checkFile(context, file);
    }

    public static String getImei(Context context) {
        return SysMemUtil.getImei(context);
    }

    @Deprecated
    public static String getVersionName() {
        return AppUtil.getVersionName();
    }

    @Deprecated
    public static String getBuildNumber() {
        return AppUtil.getBuildNumber(getApplication());
    }

    @Deprecated
    public static String getAppChannel(Context context) {
        return AppUtil.getChannel(context);
    }

    @Deprecated
    public static String getDeviceId() {
        return SysMemUtil.getDeviceId();
    }

    @Deprecated
    public static String getDeviceBrand() {
        return SysMemUtil.getDeviceBrand();
    }

    @Deprecated
    public static String getDeviceModel() {
        return DeviceInfoUtil.getInstance().getModel();
    }

    @Deprecated
    public static String getDeviceDetail() {
        return DeviceInfoUtil.getInstance().getDetail();
    }

    @Deprecated
    public static String getUserName() {
        return DeviceIdUtil.getUserName(getApplication());
    }

    @Deprecated
    public static String getUserId() {
        return DeviceIdUtil.getUserId(getApplication());
    }

    @Deprecated
    public static String getUserToken() {
        return DeviceIdUtil.getUserToken(getApplication());
    }

    @Deprecated
    public static String getDeviceIdentifier() {
        return DeviceIdUtil.getDeviceIdentifier(getApplication());
    }

    @Deprecated
    public static String getOsVersion() {
        return SysMemUtil.getOsVersion();
    }

    @Deprecated
    public static String getOsName() {
        return SysMemUtil.getOsName();
    }

    @Deprecated
    public static boolean isDeviceRooted() {
        return SysMemUtil.isDeviceRooted();
    }

    @Deprecated
    public static String getScreenSize(Context context) {
        return SysMemUtil.getScreenSize(context);
    }

    @Deprecated
    public static String getHardwareId() {
        return SysMemUtil.getHardwareId();
    }

    @Deprecated
    public static String getNetworkOperator() {
        return SysMemUtil.getNetworkOperator();
    }

    @Deprecated
    public static String getNetworkType(boolean reconnecting) {
        return SysMemUtil.getNetworkType(reconnecting);
    }

    @Deprecated
    public static String getMacAddress(Context context) {
        return SysMemUtil.getMacAddress(context);
    }

    @Deprecated
    public static String getSdkVersion() {
        // Returns the platform API level as text, for example "30" on API level 30.
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    @Deprecated
    public static boolean hasFeature(Context context, String featureName) {
        return PackageUtil.getInstance().hasFeature(context, featureName);
    }

    @Deprecated
    public boolean isAppInstalled(String packageName) {
        return AppUtil.isAppInstalled(getApplication(), packageName);
    }

    /**
     * 设置当前AppType
     */
    public static void setAppType(AppType appType) {
        // Replaces the shared static in AppConfig, which changes the result of getAppTypeName and
        // the pool returned by getThreadPool for every later caller.
        AppConfig.appType = appType;
    }

    /**
     * 获取当前AppType名称
     */
    public static String getAppTypeName() {
        return AppConfig.appType.name;
    }

    @Deprecated
    public static void setCacheDir(Context context, String cacheDir) {
        AppDataHelper.getInstance().setCacheDir(context, cacheDir);
    }

    @Deprecated
    public static String getDeviceName() {
        return SysMemUtil.getDeviceName();
    }

    @Deprecated
    public static void reportError(String reason) {
        InstallUtil.reportError(getApplication(), reason);
    }

    @Deprecated
    public static String getAppSignature() {
        return AppUtil.getSignature(getApplication());
    }

    @Deprecated
    public static Activity getTopActivity() {
        return com.common.common.utils.ActivityStack.getInstance(getApplication()).getTopActivity();
    }

    @Deprecated
    public static boolean isAppForeground() {
        return com.common.common.utils.ActivityStack.getInstance(getApplication()).isAppForeground();
    }

    @Deprecated
    public static void logInfo(String tag, String message) {
        LogUtil.d(tag, message);
    }

    @Deprecated
    public static void saveTextFile(Context context, String text, String fileName) {
        TextFileUtil.getInstance().saveTextFile(context, text, fileName);
    }

    @Deprecated
    public static String getUriPath(Context context){
        return FileUriUtil.getUriPath(context);
    }

    @Deprecated
    public static void setServerUrl(String serverUrl) {
        AppDataHelper.getInstance().handleMessage(serverUrl);
    }

    @Deprecated
    public static String getAdId(Context context) {
        return AdIdUtil.getInstance().getAdId(context);
    }

    @Deprecated
    public static String getStringPref(String key, String defValue) {
        return SharedPrefsUtil.getInstance().getString(getApplication(), key, defValue);
    }

    @Deprecated
    public static void setStringPref(String key, String value) {
        SharedPrefsUtil.getInstance().setString(getApplication(), key, value);
    }

    /**
     * 调试等级
     */
    public static void setDebugLevel(int value) {
        LogUtil.d("COM-UserAppHelper", "setAppDebugStatic---debug:" + value);
        // Stored under the same preference key that getDebugLevel reads for levels 1 and 3.
        AppHelper.setIntPref("COM-game-debug", value);
    }

    /**
     * 按调试等级返回调试状态：
     * 1：返回存储的调试值
     * 2：处于调试环境时返回1
     * 3：存储的调试值为1且处于调试环境时返回1
     * 其他：返回0
     */
    public static int getDebugLevel(int debugLevel) {
        int result = 0;
        // Worked cases: level 1 returns the stored value unchanged, so a stored 2 gives 2. Level 3
        // with stored 1 on a debug device gives 1, but with stored 2 it gives 0. Level 2 ignores
        // the stored value. Any level outside 1 to 3 gives 0.
        switch (debugLevel) {
            case 0:
                result = 0;
                break;
            case 1:
                result = AppHelper.getIntPref("COM-game-debug", 0);
                break;
            case 2:
                if(DebugChecker.isDebugDevice()) {
                    result = 1;
                }
                break;
            case 3:
                if((AppHelper.getIntPref("COM-game-debug", 0) == 1) && (DebugChecker.isDebugDevice())) {
                    result = 1;
                }
                break;
            default:
                result = 0;
        }

        LogUtil.d("COM-UserAppHelper", "getAppDebugStatic---debugLevel:" + debugLevel + ",result:" + result);

        return result;
    }

    @Deprecated
    public static long getInstallTime() {
        return PackageUtil.getInstance().getInstallTime(getApplication());
    }

    @Deprecated
    public static void logError(String message) {
        LogUtil.e("COM-UserAppHelper", message);
    }

    @Deprecated
    public static void logErrorWithTag(String tag, String message) {
        LogUtil.e(tag, message);
    }

    @Deprecated
    public static List<Activity> getActivityStack() {
        return com.common.common.utils.ActivityStack.getInstance(getApplication()).getActivities();
    }

    /**
     * Does nothing for a null context. Any exception, for example a missing activity service, is
     * printed and swallowed, so the method never throws.
     */
    public static void killAppProcesses(Context context) {
        if (context != null) {
            try {
                ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                List<ActivityManager.RunningAppProcessInfo> appProcessInfoList = activityManager.getRunningAppProcesses();
                Iterator<ActivityManager.RunningAppProcessInfo> iterator = null;
                // The running-process list can be null or empty. In that case the iterator stays
                // null and nothing is killed.
                if (appProcessInfoList != null && !appProcessInfoList.isEmpty()) {
                    iterator = appProcessInfoList.iterator();
                }
                if(iterator != null) {
                    List<Integer> pids = new ArrayList<>();
                    ActivityManager.RunningAppProcessInfo appProcessInfo;
                    String pkgName = context.getPackageName();
                    while (iterator.hasNext()) {
                        appProcessInfo = iterator.next();
                        // Only processes whose name equals the package name exactly are selected.
                        // A process named with a suffix such as ":push" does not match.
                        if (appProcessInfo.processName.equals(pkgName)) {
                            pids.add(appProcessInfo.pid);
                        }
                    }

                    // Process IDs are all collected before any kill, so ending the current process
                    // does not cut the scan short. A pid of 0 is skipped.
                    for(int pid : pids) {
                        if (pid != 0) {
                            LogUtil.d("COM-BaseActivity", "killProcess：" + pid);
                            android.os.Process.killProcess(pid);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
