package bidding;

/**
 * The answer of the bidding server to a BidRequest: the ad's payload (handed to the ad network's
 * load) and the price bid.
 */
public class BidResult {
    private final String payLoad;
    private final double price;

    public BidResult(String payLoad, double price) {
        this.payLoad = payLoad;
        this.price = price;
    }

    public String getPayLoad() {
        return payLoad;
    }

    public double getPrice() {
        return price;
    }
}
