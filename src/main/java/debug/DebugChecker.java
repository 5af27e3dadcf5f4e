/*
 * Reuses LogUtil's debug switch as the test for a debug device, so the two checks always agree.
 */
package debug;

import com.common.common.utils.LogUtil;

/**
 * 是否为调试设备：应用可调试或处于测试模式，与日志开关同一判断。
 */
public class DebugChecker {

    public static boolean isDebugDevice() {
        return LogUtil.isLogEnabled();
    }
}
