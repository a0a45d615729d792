/*
 * Hosts the Cocos2dx game. It builds the GL surface, initialises the device helpers and binds each
 * numbered script request to a Java handler through JsBridge, then forwards lifecycle events to
 * SDKWrapper. Script messages arrive through the static logcc and getuiDatacall entry points,
 * which both hand the raw JSON to JsBridge.handleMessage. Activity results also go to LineLogin.
 */
package org.cocos2dx.scriptMain;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

import app.sdk.AdjustTracker;
import app.sdk.DeviceHelper;
import app.sdk.JsBridge;
import app.sdk.LineLogin;
import bridge.NativeCallHelper;
import bridge.NativeHelper;

public class scriptmainAct extends Cocos2dxActivity {

    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        // Requests RGB565 color with no alpha, a 16-bit depth buffer and an 8-bit stencil buffer.
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
        SDKWrapper.getInstance().setGLSurfaceView(glSurfaceView, this);
        return glSurfaceView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // DO OTHER INITIALIZATION BELOW
        if (!isTaskRoot()) {
            return;
        }
        SDKWrapper.getInstance().init(this);
        this.setKeepScreenOn(true);
        // Runs before any handler can be called, since several handlers read the activity and
        // clipboard that DeviceHelper.init stores.
        DeviceHelper.init(this);

        JsBridge.setActivity(this);
        // Each number is the fn value handleMessage looks up, so it must match what the script
        // sends for that request.
        JsBridge.registerResultHandler(2, DeviceHelper::getInstallTime);
        JsBridge.registerOneArg(7, (callbackId) -> LineLogin.startLoginOnUiThread((String) callbackId));
        JsBridge.registerResultHandler(9, DeviceHelper::getClipboardText);
        JsBridge.registerOneArg(10, (text) -> DeviceHelper.setClipboardText((String) text));
        // Ids 41 and 3 both return the device id.
        JsBridge.registerResultHandler(41, DeviceHelper::getDeviceId);
        JsBridge.registerResultHandler(3, DeviceHelper::getDeviceId);
        JsBridge.registerNoArg(31, DeviceHelper::placeholder);
        JsBridge.registerResultHandler(4, DeviceHelper::getLanguage2);
        JsBridge.registerResultHandler(1, DeviceHelper::getAppVersion);
        JsBridge.registerResultHandler(56, DeviceHelper::getDeviceModel);
        JsBridge.registerResultHandler(57, DeviceHelper::getOsVersion);
        JsBridge.registerResultHandler(55, DeviceHelper::getAdId);
        // Arguments are cast to the types the target expects. A JSON value of the wrong type makes
        // the cast fail inside invoke, and the message gets no reply.
        JsBridge.registerFourArg(17, (method, json, uuid, callbackId) -> NativeHelper.invokeSdk((Integer) method, (String) json, (String) uuid, (String) callbackId));
        JsBridge.registerFiveArg(11, (message, title, okLabel, cancelLabel, callbackId) -> DeviceHelper.showDialogAsync((String) message, (String) title, (String) okLabel, (String) cancelLabel, (String) callbackId));
        // callbackId is cast to Integer here, unlike the String callback ids used elsewhere, so
        // script must send it as a number.
        JsBridge.registerTwoArg(19, (url, callbackId) -> NativeHelper.callWithCode((String) url, (Integer) callbackId));
        JsBridge.registerOneArg(12, (orn) -> DeviceHelper.setOrientation((String) orn));
        JsBridge.registerOneArg(16, (url) -> NativeHelper.openUrl((String) url));
        // method, uuid, data and callbackId must all arrive as JSON integers; a floating-point or
        // string value fails the cast.
        JsBridge.registerFiveArg(32, (url, method, uuid, data, callbackId) -> NativeCallHelper.callWithParams((String) url, (Integer) method, (Integer) uuid, (Integer) data, (Integer) callbackId));
        JsBridge.registerFourArg(20, (method, json, uuid, callbackId) -> NativeHelper.invokeSdkAsync((Integer) method, (String) json, (String) uuid, (String) callbackId));
        JsBridge.registerNoArg(33, NativeCallHelper::getNativeInfo);

        // The revenue argument of 59 is read as a Number, so both 2 and 2.5 work.
        JsBridge.registerOneArg(58, (adjustToken) -> AdjustTracker.trackEvent((String)adjustToken));
        JsBridge.registerThreeArg(59, (adjustToken, revenue, currency) -> AdjustTracker.trackAdRevenue((String)adjustToken, ((Number) revenue).doubleValue(), (String) currency));
        JsBridge.registerTwoArg(60, (adjustToken, callbackId) -> AdjustTracker.trackEventWithCallback((String)adjustToken, (String)callbackId));
        JsBridge.registerResultHandler(61, AdjustTracker::getSdkTag);
        JsBridge.registerResultHandler(63, AdjustTracker::getServerUrl);
    }


    public static void logcc(String data) {
        JsBridge.handleMessage(data);
    }

    public static void getuiDatacall(String data) {
        Log.d("getuiDatacall", "getu");
        JsBridge.handleMessage(data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the early return in onCreate, so SDKWrapper.onDestroy runs only for the instance
        // that called SDKWrapper.init.
        if (!isTaskRoot()) {
            return;
        }
        SDKWrapper.getInstance().onDestroy();
    }

    @Override
    public void onBackPressed() {
        // SDKWrapper sees back, configuration, save, restore and start events before the base
        // class, and the other events after it.
        SDKWrapper.getInstance().onBackPressed();
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        SDKWrapper.getInstance().onConfigurationChanged(newConfig);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SDKWrapper.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        SDKWrapper.getInstance().onPause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SDKWrapper.getInstance().onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        SDKWrapper.getInstance().onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        SDKWrapper.getInstance().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        SDKWrapper.getInstance().onStart();
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        SDKWrapper.getInstance().onStop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SDKWrapper.getInstance().onActivityResult(requestCode, resultCode, data);
        // LineLogin ignores request codes other than its own, so every result can be passed to it.
        LineLogin.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        SDKWrapper.getInstance().onRestoreInstanceState(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }
}
