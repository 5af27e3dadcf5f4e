/*
 * Installs itself as the process-wide handler for uncaught exceptions and sorts each crash by
 * kind. Socket errors are reported and flagged, and handling stops there. Timeouts on the
 * finalizer watchdog thread are reported and swallowed. Out-of-memory errors add a memory
 * statistics event. Everything else is logged and flagged, then passed to the previous default
 * handler, or, if there was none, reported before the process kills itself. init must run first so
 * the context used by the flag writes is set.
 */
package com.common.common;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.common.common.statistic.StatisticReporter;
import com.common.common.utils.LogUtil;
import com.common.common.utils.MemoryUtil;
import com.common.common.utils.StatisticUtil;
import com.common.common.utils.SysMemUtil;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.SocketException;
import java.util.HashMap;
import java.util.concurrent.TimeoutException;

/**
 * 全局异常处理
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    
    private static final String TAG = "COM-AppExceptionHandler";
    // 系统内部处理异常的handler
    private Thread.UncaughtExceptionHandler defaultHandler;
    //应用上下文
    private Context context;
    //崩溃的线程名称
    private String threadName = "FinalizerWatchdogDaemon";
    //错误信息
    private String timeoutMessage = "timed out";
    
    //单例.
    private static CrashHandler instance;
    
    /**
     * Lazily creates the single instance on first call and returns the same one afterwards.
     */
    public static CrashHandler getInstance() {
        if (instance == null) {
            instance = new CrashHandler();
        }
        return instance;
    }
    
    /**
     * Runs on a new thread with its own Looper; Looper.loop() blocks, so that thread stays alive
     * after logging and saving the flag.
     */
    private void showErrorHint(final Throwable ex) {
        if (ex == null) {
            return;
        }
        final String message = ex.getLocalizedMessage();
        new Thread("ShowErrorHintThread") {
            @Override
            public void run() {
                // 必须在刚才创建的线程中先调用Looper.prepare(),再调用Looper.loop()，否则Handler的loop方法内部会报Can't create handler inside thread that has not called Looper.prepare()这个错误
                Looper.prepare();
                LogUtil.logErrorWithTag(TAG, "程序出现异常：" + message);
                // Stores a marker under the key held in the exception_exist string resource.
                AppHelper.saveAppValue(context, AppHelper.getApplication().getString(R.string.exception_exist));
                Looper.loop();
            }
        }.start();
    }

    private void reportLowMemory() {
        HashMap<String, Object> hashMap = new HashMap<>();
        // Type code 8 marks this event as a memory report.
        hashMap.put("exception_type", 8);
        hashMap.put("device_low_memory", MemoryUtil.isLowMemory(AppHelper.getApplication()));
        // Converts bytes to whole megabytes, for example 4294967296 / 1024 / 1024 = 4096.
        hashMap.put("device_memory_size", (int) (SysMemUtil.getTotalMemory(AppHelper.getApplication()) / 1024 / 1024));
        hashMap.put("device_avail_memory_size", (int) (SysMemUtil.getAvailMemory(AppHelper.getApplication()) / 1024 / 1024));
        StatisticUtil.onEvent("app_exception", hashMap);
        // Pauses 100 ms before crash handling continues.
        SystemClock.sleep(100L);
    }
    
    public void handleException(Thread thread, Throwable ex) {
        ex.printStackTrace();
        //获取错误堆栈信息
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        PrintStream ps = new PrintStream(baos);
        ex.printStackTrace(ps);
        // Captured as text so the fallback path can pass the full trace to AppHelper.reportError.
        String stackTrace = new String(baos.toByteArray());
        // Returns early, so for socket errors the previous handler is never called and the process
        // is not killed here.
        if (ex instanceof SocketException) {//网络连接出错类型
            LogUtil.logErrorWithTag(TAG, "网络连接出错");
            StatisticReporter.reportException(ex);
            AppHelper.saveBooleanValue(context, AppHelper.getApplication().getString(R.string.net_error), false);
            return;
        } else if (TextUtils.equals(threadName, thread.getName())) {
            if (ex instanceof TimeoutException
                    || ex instanceof Error
                    || (!TextUtils.isEmpty(ex.getMessage()) && ex.getMessage().contains(timeoutMessage))) {
                Log.e(TAG, "finalizer recovery timeout, ex.class: " + ex.getClass().getName());
                StatisticReporter.reportException(ex);
                return;
            }
        } else if (ex instanceof OutOfMemoryError) {
            Log.e(TAG, "happen OutOfMemoryError : " + ex.getClass().getName());
            reportLowMemory();
        }
        showErrorHint(ex);
        
        // When a previous handler was captured in init, the whole crash is handed to it.
        if (defaultHandler != null) {
            //交给系统处理
            defaultHandler.uncaughtException(thread, ex);
        } else {
            //自己处理
            
            //错误上报
            StatisticReporter.reportException(ex);
            AppHelper.reportError(stackTrace);
            
            try {
                // Waits 3 s before the process is killed; if interrupted, the interrupt flag is
                // restored.
                Thread.sleep(3000);
            } catch (InterruptedException e1) {
                Thread.currentThread().interrupt();
            }
            //关闭APP
            InstallUtil.onKillProcess(AppHelper.getApplication());
            AppHelper.logDebug("killing self 1");
            // killProcess normally ends the process at once, so the later log lines and
            // System.exit may not run.
            android.os.Process.killProcess(android.os.Process.myPid());
            AppHelper.logDebug("killing self 2");
            System.exit(0);
            AppHelper.logDebug("killing self 3");
        }
    }
    
    /**
     * Replaces the context on every call, but registers this handler only while no previous
     * handler has been captured.
     */
    public void init(Context appContext) {
        context = appContext;
        if (defaultHandler == null) {
            // 获取系统默认的UncaughtException处理器
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            // 设置该CrashHandler为程序的默认处理器
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }
    
    /**
     * 这个是最关键的函数，当程序中有未被捕获的异常，系统将会自动调用#uncaughtException方法
     * thread为出现未捕获异常的线程，ex为未捕获的异常，有了这个ex，我们就可以得到异常信息。
     *
     * @param thread
     * @param ex
     */
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // Catches every Throwable so a failure inside crash handling cannot throw out of the
        // handler itself.
        try {
            handleException(thread, ex);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
