import android.app.Application;
import android.os.Looper;

import com.common.ad.googlepay.PaySubsQuery;
import com.common.ad.googlepay.QuerySubsRequest;
import com.common.ad.googlepay.QuerySubsResponse;
import com.common.common.AppHelper;
import com.common.common.InstallUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.Arrays;

import network.QueryCallback;
import stubserver.StubServer;

/**
 * What a game app does with the library, run under Robolectric: mvn -q test -Dtest=Example
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

    @Test
    public void run() throws Exception {
        StubServer server = new StubServer(StubServer.DEFAULT_PORT, "example/remote_config.json").start();
        Application app = RuntimeEnvironment.getApplication();
        // A default handler that the crash handler hands on to.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> e.printStackTrace());
        AppHelper.getInstance().init(app);
        AppHelper.getInstance().registerLaunchTask("splash", true);
        System.out.println("launch tasks done: " + AppHelper.getInstance().isLaunchTasksDone());
        AppHelper.getInstance().finishLaunchTask("splash", true);
        System.out.println("launch tasks done: " + AppHelper.getInstance().isLaunchTasksDone());
        waitFor(() -> !InstallUtil.getOnlineConfigParams("network_statistic_keys").isEmpty());
        System.out.println("online network_statistic_keys: " + InstallUtil.getOnlineConfigParams("network_statistic_keys"));
        System.out.println("online GDPR_Control: " + InstallUtil.getOnlineConfigParams("GDPR_Control"));
        System.out.println("device: " + AppHelper.getDeviceDetail() + ", brand " + AppHelper.getDeviceBrand()
                + ", network " + AppHelper.getNetworkType(false) + ", user " + AppHelper.getUserId());

        final boolean[] answered = {false};
        PaySubsQuery.querySubs(Arrays.asList(new QuerySubsRequest.QueryItem("vip.month", "token-1"),
                new QuerySubsRequest.QueryItem("vip.year", "token-2")), new QueryCallback<QuerySubsResponse>() {
            @Override
            public void onSuccess(QuerySubsResponse result) {
                for (QuerySubsResponse.SubsStatus status : result.getSpList()) {
                    System.out.println("subscription " + status.getProductId() + ": "
                            + (status.getStatus() == QuerySubsResponse.STATUS_SUBSCRIBED ? "subscribed" : "not subscribed"));
                }
                answered[0] = true;
            }

            @Override
            public void onFailure(int code, String message) {
                System.out.println("subscription query failed: " + code + " " + message);
                answered[0] = true;
            }
        });
        waitFor(() -> answered[0]);
        server.stop();
    }

    static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
