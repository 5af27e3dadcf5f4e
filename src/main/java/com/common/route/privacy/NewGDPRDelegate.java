/*
 * Callback that reports the flow's status together with a result code and a description.
 */
package com.common.route.privacy;

/**
 * status：应用内流程传入的状态（启动流程为 0）；code：结果码。
 */
public interface NewGDPRDelegate {

    void onComplete(int status, int code, String description);
}
