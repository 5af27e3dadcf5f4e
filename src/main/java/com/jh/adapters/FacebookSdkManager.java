package com.jh.adapters;

import android.content.Context;

import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.BidderTokenProvider;

/**
 * Starts the Audience Network SDK once per process and gives out its bidder token.
 */
public class FacebookSdkManager {

    public interface OnInitListener {
        void onInitSucceed();

        void onInitFail(String message);
    }

    private static FacebookSdkManager instance;
    private volatile boolean init;

    public static synchronized FacebookSdkManager getInstance() {
        if (instance == null) {
            instance = new FacebookSdkManager();
        }
        return instance;
    }

    /** True once the SDK reported a successful init. */
    public boolean isInit() {
        return init;
    }

    /**
     * Starts the SDK (the result arrives on the main thread); the manager marks itself initialised
     * on the SDK's result, with or without a listener. Audience Network needs no app id at init:
     * the placement ids carry it, so appId is not used.
     */
    public void initSDK(Context ctx, String appId, final OnInitListener listener) {
        if (init) {
            if (listener != null) {
                listener.onInitSucceed();
            }
            return;
        }
        AudienceNetworkAds.buildInitSettings(ctx.getApplicationContext())
                .withInitListener(result -> {
                    if (result.isSuccess()) {
                        init = true;
                    }
                    if (listener == null) {
                        return;
                    }
                    if (result.isSuccess()) {
                        listener.onInitSucceed();
                    } else {
                        listener.onInitFail(result.getMessage());
                    }
                })
                .initialize();
    }

    /** The token a bid request carries; the bidding server hands it on to Audience Network. */
    public String getFaceBookToken(Context ctx) {
        return BidderTokenProvider.getBidderToken(ctx);
    }
}
