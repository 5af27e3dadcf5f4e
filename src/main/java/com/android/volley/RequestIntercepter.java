/*
 * Two checks say whether to intercept a url and whether the network is reachable; five callbacks
 * report a request's start and its success, failure, code failure or timeout.
 */
package com.android.volley;

/**
 * 网络请求监听，network.HttpClient 在每个请求上询问它。
 */
public interface RequestIntercepter {

    boolean isRequestOnIntercept(String url);

    boolean isNetworkReachable();

    void networkOnStart(String url, String params);

    void networkOnSuccess(String url, String params, int responseCode);

    void networkOnFail(String url, String params, String flag, int responseCode);

    void networkOnCodeFail(String url, String params, String context, String flag, int code);

    void networkOnTimeoutFail(String url, String params, String context, int responseCode);
}
