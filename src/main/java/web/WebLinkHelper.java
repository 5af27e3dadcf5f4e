/*
 * openLink logs the title and link, then fires an ACTION_VIEW intent for the parsed URI. When no
 * installed app can handle it, the error is logged and swallowed instead of crashing the caller.
 */
package web;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.common.common.utils.LogUtil;

public class WebLinkHelper {

    //用浏览器打开链接
    public static void openLink(Activity activity, String link, String title) {
        LogUtil.log("WebLinkHelper", "open " + title + " " + link);
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        } catch (ActivityNotFoundException e) {
            LogUtil.e("WebLinkHelper", "no browser for " + link);
        }
    }
}
