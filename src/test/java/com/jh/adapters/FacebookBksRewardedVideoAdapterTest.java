/*
 * Robolectric tests for FacebookBksRewardedVideoAdapter's bidding, loading, showing and timeout
 * paths. Each adapter is built from an AdPlatConfig with the adapter's bks plat id and the given
 * ad ids, an AdzConfig of type 4, and a proxy callback. The proxy records every call as its method
 * name plus argument list, so whole event sequences compare as strings. setUp clears the
 * FacebookSdkManager singleton and builds a fresh activity, so each test's first preLoadBid meets
 * an SDK that has not started.
 */
package com.jh.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import bidding.BidRequest;
import bidding.BidResult;
import config.AdPlatConfig;
import config.AdzConfig;
import listener.AdEventCallback;

@RunWith(RobolectricTestRunner.class)
public class FacebookBksRewardedVideoAdapterTest {
    private final List<String> events = new ArrayList<>();
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        // A new process: the SDK manager has not started the SDK yet.
        Field instance = FacebookSdkManager.class.getDeclaredField("instance");
        // The field is private, so it is opened before being set to null.
        instance.setAccessible(true);
        instance.set(null, null);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private FacebookBksRewardedVideoAdapter adapter(String adIdVals) {
        AdPlatConfig plat = new AdPlatConfig();
        plat.platId = FacebookBksRewardedVideoAdapter.ADPLAT_BKS_ID;
        plat.adIdVals = adIdVals;
        AdzConfig adz = new AdzConfig();
        adz.adzType = 4;
        // One dynamic proxy implements all eight callback methods, and an empty reward string
        // shows as "onVideoRewarded[737, ]".
        AdEventCallback callback = (AdEventCallback) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{AdEventCallback.class}, (p, m, args) -> {
                    events.add(m.getName() + Arrays.toString(args));
                    return null;
                });
        return new FacebookBksRewardedVideoAdapter(activity, plat, adz, callback);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Bids twice, the first round only starting the SDK; returns the second round's request. */
    private static BidRequest bid(FacebookBksRewardedVideoAdapter a) {
        assertNull(a.preLoadBid());
        // Idling the main looper between the calls lets the SDK start, begun by the first call,
        // complete before the second.
        idle();
        return a.preLoadBid();
    }

    @Test
    public void bidLoadAndShowRewardedVideo() {
        // From "1234_5678,second", the request takes the first entry as placement id and the part
        // before its underscore, 1234, as app id.
        FacebookBksRewardedVideoAdapter a = adapter("1234_5678,second");
        BidRequest request = bid(a);
        assertNotNull(request);
        assertEquals("1234", request.getAppId());
        assertEquals("1234_5678", request.getPlacementId());
        assertEquals(FacebookSdkManager.getInstance().getFaceBookToken(activity), request.getToken());
        assertFalse(request.getToken().isEmpty());
        // Both the bid name and the plat id carry the adapter's plat id, 737.
        assertEquals("facebook_737", request.getBidName());
        assertEquals("737", request.getPlatId());
        assertEquals(4, request.getAdzType());

        // Storing the payload and price 1.5 triggers the onBidPrice event before any load.
        a.onBidResult(new BidResult("payload", 1.5));
        assertTrue(a.startRequestAd());
        idle();
        assertTrue(a.isLoaded());

        // Start, completion and reward all arrive within one idle, and the ad is no longer loaded
        // afterwards.
        a.startShowAd();
        idle();
        assertEquals(Arrays.asList("onBidPrice[737, 1.5]", "onRequestAdSuccess[737]", "onVideoStarted[737]",
                "onVideoCompleted[737]", "onVideoRewarded[737, ]"), events);
        assertFalse(a.isLoaded());
        // The close event comes only after one more second of main looper time.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("onCloseVideoAd[737]", events.get(events.size() - 1));
    }

    @Test
    public void loadWithoutBidPayloadFailsWithMessage() {
        FacebookBksRewardedVideoAdapter a = adapter("1234_5678,second");
        assertNotNull(bid(a));
        // No bid result was given, so the load has no payload, fails with that message and reports
        // no bid price.
        a.startRequestAd();
        idle();
        assertFalse(a.isLoaded());
        assertEquals(Arrays.asList("onRequestAdFail[737, No fill: the load has no bid payload]"), events);
    }

    @Test
    public void oneAdIdGivesNoBid() {
        FacebookBksRewardedVideoAdapter a = adapter("1234_5678");
        // A single ad id yields no bid request, even after the SDK has had a looper idle to start.
        assertNull(a.preLoadBid());
        idle();
        assertNull(a.preLoadBid());
    }

    @Test
    public void requestTimeOutClearsTheAd() {
        FacebookBksRewardedVideoAdapter a = adapter("1234_5678,second");
        assertNotNull(bid(a));
        a.onBidResult(new BidResult("payload", 1.5));
        // Timed out before the load came back: the late load is dropped.
        a.startRequestAd();
        // The timeout comes before the looper runs the load, so the late success is never
        // reported.
        a.requestTimeOut();
        idle();
        assertFalse(a.isLoaded());
        // Timed out after the load: the loaded ad is gone and show plays nothing.
        a.startRequestAd();
        idle();
        assertTrue(a.isLoaded());
        // Here the timeout discards an ad that already loaded. The two-second idle shows the show
        // call then emits no video events, so the only request success recorded is the second
        // load's.
        a.requestTimeOut();
        assertFalse(a.isLoaded());
        a.startShowAd();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(Arrays.asList("onBidPrice[737, 1.5]", "onRequestAdSuccess[737]"), events);
    }
}
