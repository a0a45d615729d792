package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the Cocos2d-x engine's activity, which is not served: it shows the view that
 * onCreateView gives and runs GL work at once, as there is no GL thread.
 */
public class Cocos2dxActivity extends Activity {
    private Cocos2dxGLSurfaceView glSurfaceView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Cocos2dxHelper.init(this);
        glSurfaceView = onCreateView();
        setContentView(glSurfaceView);
    }

    public Cocos2dxGLSurfaceView onCreateView() {
        return new Cocos2dxGLSurfaceView(this);
    }

    public void setKeepScreenOn(boolean value) {
        glSurfaceView.setKeepScreenOn(value);
    }

    public void runOnGLThread(Runnable runnable) {
        runnable.run();
    }
}
