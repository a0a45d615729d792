package app.sdk;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONObject;

/**
 * Calls into the game's script through the engine.
 */
public abstract class JsCaller {

    /**
     * Evaluates function("json") on the GL thread, with json passed as a quoted JS string.
     */
    public static void callJs(String function, String json) {
        final String script = function + "(" + JSONObject.quote(json) + ")";
        JsBridge.activity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(script);
            }
        });
    }

    /**
     * Sends {"data":[...],"id":callbackId} to the same script function as JsBridge.sendResult.
     */
    public static void sendCallback(String callbackId, Object... data) {
        JsBridge.sendResult(callbackId, data);
    }
}
