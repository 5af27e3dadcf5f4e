/*
 * Callback for a consent info update: it reports whether the user is in the EEA, or why the update
 * failed.
 */
package consentstate;

public interface ConsentUpdateListener {

    void onUpdated(boolean inEea);

    void onFailed(String errorDescription);
}
