package debug;

import android.app.Application;
import android.content.pm.ApplicationInfo;

import com.common.common.AppConfig;
import com.common.common.AppHelper;

/**
 * 是否为调试设备：应用可调试或处于测试模式。
 */
public class DebugChecker {

    public static boolean isDebugDevice() {
        Application app = AppHelper.getApplication();
        boolean debuggable = app != null && (app.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        return debuggable || AppConfig.testMode;
    }
}
