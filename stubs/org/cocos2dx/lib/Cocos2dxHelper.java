package org.cocos2dx.lib;

import android.app.Activity;

/**
 * Stand-in for the Cocos2d-x engine's helper, which is not served: the writable path is the
 * activity's files directory.
 */
public class Cocos2dxHelper {
    private static Activity activity;

    public static void init(Activity activity) {
        Cocos2dxHelper.activity = activity;
    }

    public static String getWritablePath() {
        return activity.getFilesDir().getAbsolutePath();
    }
}
