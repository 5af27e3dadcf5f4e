/*
 * Connects a Facebook rewarded video ad to the platform's bidding flow. preLoadBid builds a bid
 * request from the first configured placement id and an SDK token. onBidResult then stores the
 * winning payload and reports its price. startRequestAd loads the ad with that payload, and the
 * shared listener forwards load, error, click, completion and close events to the base-class
 * notify methods. Call order matters: mPid and bidPayLoad are only filled by preLoadBid and
 * onBidResult, which must run before startRequestAd.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.common.common.utils.PlatIdUtils;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import bidding.BidRequest;
import bidding.BidResult;
import config.AdPlatConfig;
import config.AdzConfig;
import listener.AdEventCallback;
import utils.LogUtil;

public class FacebookBksRewardedVideoAdapter extends AdPlatAdapterBase {
	private RewardedVideoAd mFacebookRewardedVideoAd;
	private String mPid;
	/**
	 * Stays empty until onBidResult runs, so a load started earlier carries an empty bid.
	 */
	private String bidPayLoad = "";
	private BidResult resultBidder;


	public final static int ADPLAT_BKS_ID = 737;// 广告商标识id


	public FacebookBksRewardedVideoAdapter(Context ctx, AdPlatConfig platConfig, AdzConfig adzConfig,
										   AdEventCallback eventCallback) {
		super(ctx, platConfig, adzConfig, eventCallback);
	}

	@Override
	public boolean isLoaded() {
		// A loaded ad counts only while the SDK has not invalidated it.
		return mFacebookRewardedVideoAd != null && mFacebookRewardedVideoAd.isAdLoaded()
				&& !mFacebookRewardedVideoAd.isAdInvalidated();
	}


	@Override
	public void onBidResult(BidResult bidResult) {
		log(" onBidResult");
		resultBidder = bidResult;
		bidPayLoad = resultBidder.getPayLoad();
		notifyBidPrice(resultBidder.getPrice());
	}

	@Override
	public void onFinishClearCache() {
		log("onFinishClearCache");
		if (mFacebookRewardedVideoAd != null) {
			mFacebookRewardedVideoAd.destroy();
		}
	}

	@Override
	public BidRequest preLoadBid() {
		log(" preLoadBid");
		if (ctx == null) {
			return null;
		}
		// At least two comma-separated values are required, but only the first is used. For
		// example, "123_456,x" gives placement "123_456" and app id "123".
		String[] adids = adPlatConfig.adIdVals.split(",");
		if (adids.length < 2) {
			return null;
		}
		// When the SDK is not yet initialised, this call only starts initialisation and returns
		// null, so this bid round is skipped and a later call can bid.
		if (!FacebookSdkManager.getInstance().isInit()) {
			log(" sdk no Init");
			FacebookSdkManager.getInstance().initSDK(ctx, "", null);
			return null;
		}
		mPid = adids[0];

		String appId = mPid.split("_")[0];

		String token = FacebookSdkManager.getInstance().getFaceBookToken(ctx);
		// Without a bidder token no request is built.
		if (TextUtils.isEmpty(token)) {
			return null;
		}
		String bidId = "facebook_" + adPlatConfig.platId;
		return new BidRequest().setBidName(bidId).setPlatId(PlatIdUtils.convertPlatId(adPlatConfig.platId))
				.setAppId(appId).setPlacementId(mPid).setToken(token).setInstl(0)
				.setAdzType(adzConfig.adzType).setImpressionId("FB Ad Impression");
	}


	@Override
	public void requestTimeOut() {
		log("requestTimeOut");

		finish();
	}

	@Override
	public boolean startRequestAd() {
		log("startRequestAd");

		// Each call builds a new ad object from mPid, replacing the one held before.
		mFacebookRewardedVideoAd = new RewardedVideoAd(ctx, mPid);
		log(" bidPayLoad:" + bidPayLoad);
		RewardedVideoAd.RewardedVideoLoadAdConfig config = mFacebookRewardedVideoAd.buildLoadAdConfig()
				.withAdListener(listener).withBid(bidPayLoad).build();

		if (mFacebookRewardedVideoAd != null) {
			mFacebookRewardedVideoAd.loadAd(config);
		}
		// Returns true once loading starts; success or failure arrives later through the listener.
		return true;
	}

	@Override
	public void startShowAd() {
		log(" startShowAd");
		// ctx is cast to Activity here, so showing needs an Activity context.
		if (ctx != null && !((Activity) ctx).isFinishing()) {
			((Activity)ctx).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Load state is checked again inside the runnable, since it can change before
					// the UI thread runs it.
					if (mFacebookRewardedVideoAd != null && mFacebookRewardedVideoAd.isAdLoaded()) {
						mFacebookRewardedVideoAd.show();
						notifyVideoStarted();
					}
				}
			});
		}
	}

	@Override
	public void onPause() {
	}

	@Override
	public void onResume() {
	}

	private void log(String msg) {
		String tag = adPlatConfig.platId + "------Facebook BKS Video ";
		LogUtil.LogDByDebug(tag + msg);
	}

	/**
	 * One listener instance serves every ad object this adapter creates.
	 */
	private RewardedVideoAdListener listener = new RewardedVideoAdListener() {
		@Override
		public void onError(Ad ad, AdError adError) {
			log("onError:" + adError.getErrorMessage());
			// Rewarded video ad failed to load
			notifyRequestAdFail(adError.getErrorMessage());

		}

		@Override
		public void onAdLoaded(Ad ad) {
			log("onAdLoaded");
			notifyRequestAdSuccess();

			// Rewarded video ad is loaded and ready to be displayed
		}

		@Override
		public void onAdClicked(Ad ad) {
			log("onAdClicked");
			// Rewarded video ad clicked
			notifyClickAd();

		}

		@Override
		public void onLoggingImpression(Ad ad) {
			log("onLoggingImpression");
			// Rewarded Video ad impression - the event will fire when the
			// video starts playing

		}

		@Override
		public void onRewardedVideoCompleted() {
			log("onRewardedVideoCompleted");
			// Rewarded Video View Complete - the video has been played to the
			// end.
			notifyVideoCompleted();
			// The reward is reported right after completion, with an empty string argument.
			notifyVideoRewarded("");
		}

		@Override
		public void onRewardedVideoClosed() {
			log("onRewardedVideoClosed");
			// The Rewarded Video ad was closed - this can occur during the video
			// by closing the app, or closing the end card.
			// The close notification is posted on the main thread after a short delay.
			new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
				@Override
				public void run() {
					notifyCloseVideoAd();
				}
			}, 1000);

		}
	};

}
