package com.common.route.privacy;

/**
 * UMP 启动流程的结果，与启动 delegate 收到的 code 相同。
 */
public interface UmpResultListener {

    void onResult(int code, String description);
}
