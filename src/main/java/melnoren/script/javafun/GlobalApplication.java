/*
 * Stores the Application in a static field during onCreate so static code like AdjustTracker.init
 * can reach it.
 */
package melnoren.script.javafun;

import android.app.Application;

public class GlobalApplication extends Application {
    private static GlobalApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static GlobalApplication getInstance() {
        return instance;
    }
}
