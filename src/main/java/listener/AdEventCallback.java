package listener;

/**
 * The mediation core's receiver of one adapter's events; each gets the adapter's plat id.
 */
public interface AdEventCallback {
    void onBidPrice(int platId, double price);

    void onRequestAdSuccess(int platId);

    void onRequestAdFail(int platId, String message);

    void onClickAd(int platId);

    void onVideoStarted(int platId);

    void onVideoCompleted(int platId);

    void onVideoRewarded(int platId, String reward);

    void onCloseVideoAd(int platId);
}
