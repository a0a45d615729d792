package bridge;

import android.net.Uri;

import app.sdk.DeviceHelper;
import app.sdk.JsCaller;

/**
 * Bridge handlers that reply to the script on their own.
 */
public abstract class NativeCallHelper {

    /**
     * The request of NativeHelper.callWithCode, with method, uuid and data added to url as query
     * parameters of those names.
     */
    public static void callWithParams(String url, int method, int uuid, int data, int callbackId) {
        String withParams = Uri.parse(url).buildUpon()
                .appendQueryParameter("method", "" + method)
                .appendQueryParameter("uuid", "" + uuid)
                .appendQueryParameter("data", "" + data)
                .build().toString();
        NativeHelper.callWithCode(withParams, callbackId);
    }

    /**
     * Pushes the app version, device model, OS version and language to the script under the
     * callback id "getNativeInfo".
     */
    public static void getNativeInfo() {
        JsCaller.sendCallback("getNativeInfo", DeviceHelper.getAppVersion(), DeviceHelper.getDeviceModel(),
                DeviceHelper.getOsVersion(), DeviceHelper.getLanguage2());
    }
}
