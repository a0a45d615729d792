/*
 * Wraps the Adjust SDK for the game. init builds a production-environment config from the stored
 * app token, starts the SDK and registers application-wide activity callbacks that forward resume
 * and pause to Adjust. Each track method builds one AdjustEvent from a token string, may attach
 * revenue or a callback id, and passes it to Adjust.trackEvent. init reads DeviceHelper.activity
 * and GlobalApplication.getInstance(), so both must be set first; DeviceHelper.init calls it only
 * after assigning the activity.
 */
package app.sdk;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.LogLevel;

import melnoren.script.javafun.GlobalApplication;

public abstract class AdjustTracker {
    private static String appToken = "YOUR_ADJUST_APP_TOKEN";
    private static String sdkTag = "LOLW";

    public static void init() {
        Log.i("AdjustMrg ", "Adjust_AppToken：" + appToken);
        String environment = AdjustConfig.ENVIRONMENT_PRODUCTION;
        AdjustConfig config = new AdjustConfig(DeviceHelper.activity, appToken, environment);
        // Only warnings and errors from the SDK reach the log.
        config.setLogLevel(LogLevel.WARN);
        Adjust.onCreate(config);
        // init runs from the activity's onCreate, so that activity's own later onResume still
        // reaches these callbacks.
        GlobalApplication.getInstance().registerActivityLifecycleCallbacks(
                new AdjustLifecycleCallbacks());
    }

    public static void trackEvent(String key) {
        AdjustEvent event = new AdjustEvent(key);
        Adjust.trackEvent(event);
    }

    public static String getServerUrl() {
        // Returned to script through bridge handler 63; the value is fixed in code, not read from
        // any config.
        return "http://auth.example:5014";
    }
    /**
     * The amount is passed as revenue in units of currency, so 2.5 with "USD" records 2.5.
     */
    public static void trackAdRevenue(String key, double revenue, String currency) {
        Log.i("Ad_Revenue ", "key:" + key + ", num: "+ revenue+", cy: " + currency);
        AdjustEvent event = new AdjustEvent(key);
        event.setRevenue(revenue, currency);
        Adjust.trackEvent(event);
    }

    public static void trackEventWithCallback(String key, String callbackId) {
        Log.i("CustomEvent ", "key:" + key);
        AdjustEvent event = new AdjustEvent(key);
        // The id is attached to the event for Adjust's own use; nothing in this method reports
        // back to script.
        event.setCallbackId(callbackId);
        Adjust.trackEvent(event);
    }

    public static String getSdkTag() { return sdkTag; }

    /**
     * Only resume and pause are forwarded, which is what Adjust uses to measure sessions; the
     * other callbacks are left empty.
     */
    private static final class AdjustLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

        @Override
        public void onActivityResumed(Activity activity) {
            Log.i("AdjustMrg ", "onActivityResumed");
            Adjust.onResume();
        }

        @Override
        public void onActivityPaused(Activity activity) {
            Log.i("AdjustMrg ", "onActivityPaused");
            Adjust.onPause();
        }

        @Override
        public void onActivityStopped(Activity activity) {}

        @Override
        public void onActivityStarted(Activity activity) {}

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

        @Override
        public void onActivityDestroyed(Activity activity) {}
    }
}
