/*
 * Every message goes out at debug level under the fixed tag COM-Ads.
 */
package utils;

/**
 * 广告适配器日志，交给 com.common.common.utils.LogUtil。
 */
public class LogUtil {

    public static void LogDByDebug(String msg) {
        com.common.common.utils.LogUtil.d("COM-Ads", msg);
    }
}
