/*
 * run installs the crash handler, starts activity tracking and requests remote config. The request
 * posts the package name and version name as JSON to the "remotecfg" server. A successful JSON
 * object is stored whole in shared preferences under ONLINE_CONFIG_KEY, while a failure only logs
 * and leaves any stored config unchanged. The request is asynchronous, so run returns before the
 * config arrives.
 */
package startup;

import android.app.Application;

import com.common.common.AppHelper;
import com.common.common.CrashHandler;
import com.common.common.InstallUtil;
import com.common.common.net.ServerConfig;
import com.common.common.utils.ActivityStack;
import com.common.common.utils.AppUtil;
import com.common.common.utils.LogUtil;
import com.common.common.utils.SharedPrefsUtil;
import com.google.gson.JsonObject;

import java.util.HashMap;

import network.HttpClient;
import network.QueryCallback;

/**
 * 启动时运行：崩溃处理、Activity 跟踪、拉取远程配置。
 */
public class StartupTask {

    /**
     * Appended to the remotecfg base URL from ServerConfig.
     */
    public static final String REMOTE_CONFIG_PATH = "/getOnlineParams.do";

    public static void run() {
        final Application app = AppHelper.getApplication();
        CrashHandler.getInstance().init(app);
        ActivityStack.getInstance(app);

        HashMap<String, String> param = new HashMap<>();
        param.put("pkg", app.getPackageName());
        param.put("ver", AppUtil.getVersionName());
        HttpClient.postRequest(param, ServerConfig.getInstance().getServerUrl("remotecfg"), REMOTE_CONFIG_PATH,
                JsonObject.class, new QueryCallback<JsonObject>() {
                    @Override
                    public void onSuccess(JsonObject result) {
                        // The whole object is saved as its JSON text, replacing any earlier value,
                        // and this runs on the main thread.
                        SharedPrefsUtil.getInstance().setString(app, InstallUtil.ONLINE_CONFIG_KEY, result.toString());
                        LogUtil.d("COM-StartupTask", "remote config: " + result);
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        LogUtil.e("COM-StartupTask", "remote config failed: " + code + " " + message);
                    }
                });
    }
}
