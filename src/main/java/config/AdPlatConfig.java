package config;

/**
 * One ad platform of an ad zone, as configured for the mediation core.
 */
public class AdPlatConfig {
    /** The platform's id, e.g. 737 for Facebook bidding. */
    public int platId;
    /** The platform's ids, comma-separated; what they mean depends on the adapter. */
    public String adIdVals;
}
