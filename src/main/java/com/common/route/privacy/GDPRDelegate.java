/*
 * Callback through which a GDPR flow reports a result code and a description.
 */
package com.common.route.privacy;

public interface GDPRDelegate {

    void onComplete(int code, String description);
}
