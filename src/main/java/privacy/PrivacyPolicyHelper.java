/*
 * Opens the privacy policy URL from string resources in a browser, using the policy label as the
 * title.
 */
package privacy;

import android.app.Activity;

import com.common.common.R;

import web.WebLinkHelper;

public class PrivacyPolicyHelper {

    //隐私政策地址为字符串资源，应用可覆盖
    public static void gotoPrivacyPolicyStatic(Activity activity) {
        WebLinkHelper.openLink(activity, activity.getString(R.string.gdpr_privacy_policy_url),
                activity.getString(R.string.gdpr_privacy_policy));
    }
}
