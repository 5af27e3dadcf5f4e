package config;

/**
 * One ad zone (a place in the game that shows ads), as configured for the mediation core.
 */
public class AdzConfig {
    /** The kind of ad the zone shows; sent with bid requests. */
    public int adzType;
}
