/*
 * Collects the fields of one bid request through chainable setters: each stores its argument and
 * returns this, so a request is built in one expression such as new
 * BidRequest().setAppId(a).setPlacementId(p).setToken(t). Getters return the values unchanged. A
 * field never set stays null, or 0 for instl and adzType. Nothing checks the values, so an empty
 * or null token passes through as given.
 */
package bidding;

/**
 * A bid request an adapter builds for the mediation core, which sends it to the bidding server.
 */
public class BidRequest {
    private String bidName;
    private String platId;
    private String appId;
    private String placementId;
    private String token;
    private int instl;
    private int adzType;
    /**
     * Stored as given; nothing here creates an impression id.
     */
    private String impressionId;

    public BidRequest setBidName(String bidName) {
        this.bidName = bidName;
        return this;
    }

    public BidRequest setPlatId(String platId) {
        this.platId = platId;
        return this;
    }

    public BidRequest setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    public BidRequest setPlacementId(String placementId) {
        this.placementId = placementId;
        return this;
    }

    public BidRequest setToken(String token) {
        this.token = token;
        return this;
    }

    /** 1 for an interstitial, 0 otherwise. */
    public BidRequest setInstl(int instl) {
        this.instl = instl;
        return this;
    }

    public BidRequest setAdzType(int adzType) {
        this.adzType = adzType;
        return this;
    }

    public BidRequest setImpressionId(String impressionId) {
        this.impressionId = impressionId;
        return this;
    }

    public String getBidName() {
        return bidName;
    }

    public String getPlatId() {
        return platId;
    }

    public String getAppId() {
        return appId;
    }

    public String getPlacementId() {
        return placementId;
    }

    public String getToken() {
        return token;
    }

    public int getInstl() {
        return instl;
    }

    public int getAdzType() {
        return adzType;
    }

    public String getImpressionId() {
        return impressionId;
    }
}
