/*
 * Builds a subscription-status query from the caller's item list plus package, app and device
 * details taken from AppHelper, Build and InstallUtil, then posts it to the pay server. getBaseUrl
 * supplies the server root from the "pay" entry of ServerConfig, and querySubs appends the fixed
 * status path. The reply is parsed as QuerySubsResponse and handed to the given callback by
 * HttpClient.
 */
package com.common.ad.googlepay;

import network.HttpClient;
import network.QueryCallback;

import android.os.Build;

import com.common.common.AppHelper;
import com.common.common.AppType;
import com.common.common.InstallUtil;
import com.common.common.net.ServerConfig;
import com.common.common.utils.DeviceIdUtil;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class PaySubsQuery {

    public static void querySubs(List<QuerySubsRequest.QueryItem> list, QueryCallback<QuerySubsResponse> cb) {
        QuerySubsRequest postParam = new QuerySubsRequest();
        postParam.setPkg(AppHelper.getApplication().getPackageName());
        postParam.setSpList(list);
        // The id field has two sources: SDK builds use the id from DeviceIdUtil, and every other
        // app type uses AppHelper.getUserAgent().
        if (AppType.SDK.equals(AppHelper.getAppTypeName())) {
            postParam.setDbtId(DeviceIdUtil.getDbtId(AppHelper.getApplication()));
        } else {
            postParam.setDbtId(AppHelper.getUserAgent());
        }
        postParam.setGameId(AppHelper.getBuildNumber());
        postParam.setAppVer(AppHelper.getAdId(AppHelper.getApplication()));
        postParam.setChnl(AppHelper.getDeviceModel());
        postParam.setModel(AppHelper.getHardwareId());
        // Sends the numeric API level as text, for example "33".
        postParam.setOsVer(String.valueOf(Build.VERSION.SDK_INT));
        postParam.setDeviceId(AppHelper.getNetworkType(false));
        postParam.setInstVer(InstallUtil.getInstallVersion(AppHelper.getApplication()));

        // The empty anonymous TypeToken subclass keeps the generic response type at runtime, so
        // Gson can build a QuerySubsResponse rather than a raw map.
        HttpClient.postRequest(postParam, getBaseUrl(), "/PayServer/publish/querySubStatus.do", new TypeToken<QuerySubsResponse>() {
        }.getType(), cb);
    }

    /**
     * Looks the URL up on every call with no caching, and logs it each time.
     */
    public static String getBaseUrl() {
        String baseUrl = ServerConfig.getInstance().getServerUrl("pay");
        logging.DebugLog.log("COMPayNetUtil", "PayUtil---getBaseUrl:" + baseUrl);
        return baseUrl;
    }
}
