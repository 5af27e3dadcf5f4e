/*
 * Route interface for the GDPR consent flows and state queries, so callers reach whichever
 * implementation is plugged in. The launch flow and the in-app flow both report through
 * NewGDPRDelegate. setUmpResultListener and isUseUmp concern the UMP-based path.
 */
package com.common.route.privacy;

import android.content.Context;

/**
 * GDPR 同意流程与查询的路由接口。
 */
public interface GDPRProvider {

    void init(Context context);

    void showGDPRInLauncher(Context context, NewGDPRDelegate delegate);

    void showGDPRInApp(Context context, int status, String langCode, NewGDPRDelegate delegate);

    boolean canUsePrivacyDataInEEA(Context context);

    boolean canCollectDataInEEA(Context context);

    boolean locationInEeaOrUnknown();

    int getGDPRStateCode(Context context);

    boolean isAlreadyAgreedGDPR();

    boolean isAllowShowPersonalAds(Context context);

    boolean isSatisfiedGDPREngagement();

    boolean isShowingGDPRDialog();

    void setUmpResultListener(UmpResultListener listener);

    boolean isUseUmp();
}
