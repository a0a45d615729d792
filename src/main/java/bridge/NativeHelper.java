package bridge;

import android.content.Intent;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONArray;

import app.sdk.JsBridge;
import app.sdk.JsCaller;

/**
 * Static helpers for the script bridge that open URLs, make HTTP requests and run bridge handlers
 * in callback form; initialize must run first.
 */
public abstract class NativeHelper {

    static Cocos2dxActivity activity;

    public static void initialize(Cocos2dxActivity activity) {
        NativeHelper.activity = activity;
    }

    public static void openUrl(String url) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * Runs the bridge handler registered under method with the arguments in json, a JSON array
     * like a message's "data", and sends uuid and the handler's result to callbackId. Bad json or
     * a failing handler is only logged, and nothing is sent.
     */
    public static void invokeSdk(int method, String json, String uuid, String callbackId) {
        try {
            Object result = JsBridge.invokeHandler(method, new JSONArray(json));
            JsCaller.sendCallback(callbackId, uuid, result);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void invokeSdkAsync(final int method,
                                      final String json,
                                      final String uuid,
                                      final String callbackId) {

        activity.runOnUiThread(new Runnable() {
            public void run() {
                NativeHelper.invokeSdk(method, json, uuid, callbackId);
            }
        });
    }

    /**
     * GETs url on a background thread and sends the response code and body to the bridge reply id
     * callbackId. A request that fails is only logged, and nothing is sent.
     */
    public static void callWithCode(final String url, final int callbackId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    int code = connection.getResponseCode();
                    InputStream inputStream = code < 400 ? connection.getInputStream() : connection.getErrorStream();
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    for (int n; inputStream != null && (n = inputStream.read(buffer)) > 0; ) {
                        body.write(buffer, 0, n);
                    }
                    connection.disconnect();
                    JsBridge.sendResult(callbackId, code, body.toString("UTF-8"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
