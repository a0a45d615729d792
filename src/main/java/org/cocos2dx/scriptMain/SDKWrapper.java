package org.cocos2dx.scriptMain;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

/**
 * Receives the activity's lifecycle for the SDKs. No SDK of this app takes the lifecycle through
 * it: Adjust has its own lifecycle callbacks and LINE gets its result straight from the activity,
 * so these calls have nothing to pass on.
 */
public class SDKWrapper {
    private static final SDKWrapper instance = new SDKWrapper();
    private Context context;
    private Cocos2dxGLSurfaceView glSurfaceView;

    public static SDKWrapper getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context;
    }

    public void setGLSurfaceView(Cocos2dxGLSurfaceView view, Context context) {
        this.glSurfaceView = view;
        this.context = context;
    }

    public void onDestroy() {}

    public void onBackPressed() {}

    public void onConfigurationChanged(Configuration newConfig) {}

    public void onNewIntent(Intent intent) {}

    public void onPause() {}

    public void onRestart() {}

    public void onResume() {}

    public void onSaveInstanceState(Bundle outState) {}

    public void onStart() {}

    public void onStop() {}

    public void onActivityResult(int requestCode, int resultCode, Intent data) {}

    public void onRestoreInstanceState(Bundle savedInstanceState) {}
}
