/*
 * Forwards debug messages to the shared LogUtil.d under the caller's tag.
 */
package logging;

import com.common.common.utils.LogUtil;

public class DebugLog {

    public static void log(String tag, String msg) {
        LogUtil.d(tag, msg);
    }
}
