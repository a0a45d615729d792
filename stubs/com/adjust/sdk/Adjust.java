package com.adjust.sdk;

import android.util.Log;

/**
 * Stand-in for the Adjust SDK, an ad service's client that is not rebuilt here: in place of
 * sending to Adjust's servers, it logs each tracked event and each resume and pause.
 */
public class Adjust {
    private static final String TAG = "Adjust";

    public static void onCreate(AdjustConfig config) {
        Log.i(TAG, "onCreate appToken: " + config.appToken + ", environment: " + config.environment);
    }

    public static void trackEvent(AdjustEvent event) {
        Log.i(TAG, "trackEvent token: " + event.token + ", revenue: " + event.revenue
                + ", currency: " + event.currency + ", callbackId: " + event.callbackId);
    }

    public static void onResume() {
        Log.i(TAG, "onResume");
    }

    public static void onPause() {
        Log.i(TAG, "onPause");
    }
}
