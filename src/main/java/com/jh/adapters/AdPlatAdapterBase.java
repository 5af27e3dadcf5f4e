package com.jh.adapters;

import android.content.Context;

import bidding.BidRequest;
import bidding.BidResult;
import config.AdPlatConfig;
import config.AdzConfig;
import listener.AdEventCallback;

/**
 * Base of the ad network adapters the mediation core drives. Each notify* hands its event, with the
 * plat id, to the AdEventCallback that the core passes in (it must not be null).
 */
public abstract class AdPlatAdapterBase {
    protected Context ctx;
    protected AdPlatConfig adPlatConfig;
    protected AdzConfig adzConfig;
    private final AdEventCallback eventCallback;

    public AdPlatAdapterBase(Context ctx, AdPlatConfig adPlatConfig, AdzConfig adzConfig,
                             AdEventCallback eventCallback) {
        this.ctx = ctx;
        this.adPlatConfig = adPlatConfig;
        this.adzConfig = adzConfig;
        this.eventCallback = eventCallback;
    }

    /** The bid request for this platform, or null when it cannot bid now. */
    public abstract BidRequest preLoadBid();

    public abstract void onBidResult(BidResult bidResult);

    /** Starts loading the ad; the result arrives through notifyRequestAdSuccess / Fail. */
    public abstract boolean startRequestAd();

    public abstract boolean isLoaded();

    public abstract void startShowAd();

    /** The core gave up waiting for the load. */
    public abstract void requestTimeOut();

    /** Releases the ad the adapter holds. */
    public abstract void onFinishClearCache();

    public abstract void onPause();

    public abstract void onResume();

    /** Ends the request: the adapter lets go of its ad. */
    public void finish() {
        onFinishClearCache();
    }

    protected void notifyBidPrice(double price) {
        eventCallback.onBidPrice(adPlatConfig.platId, price);
    }

    protected void notifyRequestAdSuccess() {
        eventCallback.onRequestAdSuccess(adPlatConfig.platId);
    }

    protected void notifyRequestAdFail(String message) {
        eventCallback.onRequestAdFail(adPlatConfig.platId, message);
    }

    protected void notifyClickAd() {
        eventCallback.onClickAd(adPlatConfig.platId);
    }

    protected void notifyVideoStarted() {
        eventCallback.onVideoStarted(adPlatConfig.platId);
    }

    protected void notifyVideoCompleted() {
        eventCallback.onVideoCompleted(adPlatConfig.platId);
    }

    protected void notifyVideoRewarded(String reward) {
        eventCallback.onVideoRewarded(adPlatConfig.platId, reward);
    }

    protected void notifyCloseVideoAd() {
        eventCallback.onCloseVideoAd(adPlatConfig.platId);
    }
}
