/*
 * Tests PaySubsQuery.querySubs once against a local StubServer and once with no server running.
 * setUp turns on test mode, silences uncaught exceptions, initializes AppHelper, and stores an
 * online config whose network_statistic_keys is "pay". That key is why the first test expects a
 * network_start event tagged with key=pay. query sends two subscription items and waits for either
 * callback.
 */
package com.common.ad.googlepay;

import static org.junit.Assert.*;

import android.os.Looper;

import com.common.common.AppConfig;
import com.common.common.AppHelper;
import com.common.common.AppHelperTest;
import com.common.common.InstallUtil;
import com.common.common.utils.SharedPrefsUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.Arrays;

import network.QueryCallback;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PaySubsQueryTest {
    /**
     * Slot 0 holds a success result and slot 1 a failure message, and the wait stops on whichever
     * is set first.
     */
    private final Object[] got = new Object[2];

    @Before
    public void setUp() {
        AppConfig.testMode = true;
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> { });
        AppHelper.getInstance().init(RuntimeEnvironment.getApplication());
        SharedPrefsUtil.getInstance().setString(RuntimeEnvironment.getApplication(), InstallUtil.ONLINE_CONFIG_KEY,
                "{\"network_statistic_keys\":\"pay\"}");
        ShadowLog.clear();
    }

    private void query() throws InterruptedException {
        PaySubsQuery.querySubs(Arrays.asList(new QuerySubsRequest.QueryItem("vip.month", "token1"),
                new QuerySubsRequest.QueryItem("vip.year", "token2")), new QueryCallback<QuerySubsResponse>() {
            public void onSuccess(QuerySubsResponse result) {
                // A result delivered off the main thread is stored as null, so the wait times out
                // and the test fails instead of passing on the wrong thread.
                got[0] = Looper.myLooper() == Looper.getMainLooper() ? result : null;
            }

            public void onFailure(int code, String message) {
                got[1] = message;
            }
        });
        AppHelperTest.await(() -> got[0] != null || got[1] != null);
    }

    @Test
    public void querySubsAnswersEveryItemUnpaidOnTheMainThread() throws Exception {
        // The server is stopped in finally, so a failing query does not leave the port bound for
        // the next test.
        StubServer server = new StubServer(StubServer.DEFAULT_PORT, new File("x").getPath()).start();
        try {
            query();
        } finally {
            server.stop();
        }
        QuerySubsResponse response = (QuerySubsResponse) got[0];
        // The response keeps the request's item order, and every item comes back unsubscribed.
        assertEquals(2, response.getSpList().size());
        assertEquals("vip.month", response.getSpList().get(0).getProductId());
        assertEquals("vip.year", response.getSpList().get(1).getProductId());
        for (QuerySubsResponse.SubsStatus status : response.getSpList()) {
            assertEquals(QuerySubsResponse.STATUS_UNSUBSCRIBED, status.getStatus());
        }
        assertEquals(1, AppHelperTest.events("network_start {key=pay}").size());
        assertEquals(1, AppHelperTest.events("network_success").size());
    }

    @Test
    public void querySubsFailsWhenTheServerIsDown() throws Exception {
        // No server listens here, so the connection fails, onFailure receives a message and one
        // network_fail statistic is logged.
        query();
        assertNull(got[0]);
        assertNotNull(got[1]);
        assertEquals(1, AppHelperTest.events("network_fail").size());
    }
}
