/*
 * Callback contract that reports whether an action succeeded or failed, with no result data.
 */
package com.common.common;

public interface ActionCallback {

    void onSuccess();

    void onFailure();
}
