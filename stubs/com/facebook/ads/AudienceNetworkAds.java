// Stand-in for the Audience Network SDK's init (AudienceNetworkAds): it succeeds on the main looper.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AudienceNetworkAds {

    public interface InitListener {
        void onInitialized(InitResult result);
    }

    public static class InitResult {
        private final boolean success;
        private final String message;

        InitResult(boolean success, String message) {
            this.success = success;
            this.message = message;
        }

        public boolean isSuccess() {
            return success;
        }

        public String getMessage() {
            return message;
        }
    }

    public static InitSettingsBuilder buildInitSettings(Context context) {
        return new InitSettingsBuilder();
    }

    public static class InitSettingsBuilder {
        private InitListener listener;

        public InitSettingsBuilder withInitListener(InitListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Unlike the Audience Network SDK, this does no setup: with a listener set it always posts
         * a success result, where the real SDK can report failure.
         */
        public void initialize() {
            final InitListener l = listener;
            if (l != null) {
                new Handler(Looper.getMainLooper()).post(() -> l.onInitialized(new InitResult(true, "initialized")));
            }
        }
    }
}
