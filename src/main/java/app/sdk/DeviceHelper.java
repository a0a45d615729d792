/*
 * Static helpers that expose device and app facts to the game script and run small UI tasks for
 * it. init must run first: it stores the Cocos2dx activity and the clipboard service in static
 * fields that most other methods read. It then starts the background advertising-id lookup and
 * initialises the Adjust tracker. Results go back to script either as return values from bridge
 * handlers or, for dialogs, through JsCaller.sendCallback with the caller's callback id.
 */
package app.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.LocaleList;
import android.provider.Settings;
import android.text.ClipboardManager;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.util.Locale;
import java.util.UUID;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHelper;

import bridge.NativeHelper;

public abstract class DeviceHelper {

    /**
     * Set by init and null before it, so any method that dereferences it must not be called
     * earlier.
     */
    public static Cocos2dxActivity activity;
    /**
     * Records the last orientation requested through setOrientation.
     */
    static int orientation;
    static ClipboardManager clipboard;
    /**
     * Stays empty until the lookup in fetchAdId finishes. It is volatile so the value written on
     * the executor thread is seen by the thread that calls getAdId.
     */
    public static volatile String adId = "";

    /**
     * Prefers the system ANDROID_ID. Only when that is null or empty does it use the file-backed
     * id, which it creates and saves on first use so later calls return the same value.
     */
    public static String getDeviceId() {

        String ssid = Settings.Secure.getString(activity.getContentResolver(),
                Settings.Secure.ANDROID_ID);

        if (ssid != null && !"".equals(ssid)) {

            return ssid;
        }
        // The file sits under the engine's writable path, so the fallback id persists across
        // launches.
        File file = new File(Cocos2dxHelper.getWritablePath(), ".gmutuuid");
        String data = readFile(file);
        if (data == null || "".equals(data)) {
            UUID uuid = UUID.randomUUID();
            // 转换为字符串
            String uid = uuid.toString();

            // For example, 123e4567-e89b-12d3-a456-426614174000 becomes the 32-character
            // 123e4567e89b12d3a456426614174000.
            uid = uid.replace("-", "");
            writeFile(file, uid);
            Log.d("uid:", uid);
            return uid;
        } else {
            return data;
        }

    }


    /**
     * Runs the advertising-id lookup on a separate thread; if it throws, the exception is printed
     * and adId stays the empty string.
     */
    private static void fetchAdId() {
        // 创建一个单线程的Executor
        java.util.concurrent.Executor executor = java.util.concurrent.Executors.newSingleThreadExecutor();

        // 提交异步任务
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // 获取广告ID的逻辑
                    String aid=AdIdProvider.getAdvertisingId(activity.getApplicationContext());
                    Log.e("ContentValues", "adid:" + aid);
                    adId = aid;


                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    // 确认框
    public static void showDialog(final String message,
                                  final String title,
                                  final String btn_yes,
                                  final String btn_no,
                                  final String callbackId) {


        // Must run on the UI thread; showDialogAsync posts it there. The neutral button labelled
        // btn_yes reports "ok", while the positive button labelled btn_no reports "cancel".
        // Dismissing with back or an outside tap also reports "cancel", so script receives one of
        // the two strings per dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setNeutralButton(btn_yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                JsCaller.sendCallback(callbackId, "ok");
            }
        });

        builder.setPositiveButton(btn_no, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                JsCaller.sendCallback(callbackId, "cancel");
            }
        });

        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                JsCaller.sendCallback(callbackId, "cancel");
            }
        });

        builder.show();
    }

    public static void init(Cocos2dxActivity activity) {
        // The field is assigned first because fetchAdId's task and AdjustTracker.init read
        // DeviceHelper.activity rather than the parameter.
        DeviceHelper.activity = activity;
        clipboard = (ClipboardManager) activity.getSystemService(Activity.CLIPBOARD_SERVICE);
        NativeHelper.initialize(activity);
        fetchAdId();
        AdjustTracker.init();
    }

    /**
     * On API 24 and later the first entry of the user's locale list is used; earlier versions use
     * the default locale. Only the language code is returned, e.g. "en" for en-US.
     */
    public static String getLanguage2() {
        Locale defaultLocale;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            defaultLocale = LocaleList.getDefault().get(0);
        } else {
            defaultLocale = Locale.getDefault();
        }
        return defaultLocale.getLanguage();
    }

    public static void setClipboardText(String text) {
        // Uses the legacy text clipboard; the clipboard field is null until init runs.
        clipboard.setText(text);
    }

    public static String getClipboardText() {
        CharSequence text = clipboard.getText();
        if (text != null) {
            return text.toString();
        }
        return "";
    }

    public static String getAdId() { return adId; }

    /**
     * Returns milliseconds since the epoch as a decimal string, or "0" if the package lookup
     * fails.
     */
    public static String getInstallTime() {

        PackageInfo packageInfo = null;
        long firstInstallTime = 0;
        try {
            packageInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            firstInstallTime= packageInfo.firstInstallTime;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "" + firstInstallTime;
    }

    public static void placeholder() {

    }

    public static String getDeviceModel() {
        try {
            return Build.MODEL;
        } catch (Exception e) {
            return "";
        }
    }



    /**
     * Formats the result as versionName-versionCode, e.g. 1.2.0-35. If the lookup fails, both
     * parts stay empty and the result is just "-".
     */
    public static String getAppVersion() {

        PackageInfo packageInfo = null;
        String versionName = "";
        String versionCode = "";
        try {
            packageInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            versionName = packageInfo.versionName;
            versionCode = "" + packageInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName + "-" + versionCode;
    }


    public static String getOsVersion() {

        try {
            return Build.VERSION.RELEASE;
        } catch (Exception e) {
            return "";
        }
    }


    /**
     * Only the exact lowercase strings "portrait", "landscape" and "all" have an effect; any other
     * value leaves the orientation unchanged.
     */
    public static void setOrientation(String orn) {
        if (orn.equals("portrait")){
            orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        if (orn.equals("landscape")){
            orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        if (orn.equals("all")){
            // Lets the device sensor choose the orientation.
            orientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR;
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }
    }

    public static void showDialogAsync(final String message,
                                       final String title,
                                       final String btn_yes,
                                       final String btn_no,
                                       final String callbackId) {

        activity.runOnUiThread(new Runnable() {
            public void run() {
                DeviceHelper.showDialog(message, title, btn_yes, btn_no, callbackId);
            }
        });
    }

    /**
     * Reads the whole file with one read call into a buffer sized from file.length(). If the file
     * is missing, opening it throws, the exception is printed and null is returned, which
     * getDeviceId treats as no stored id.
     */
    private static String readFile(File file) {
        byte[] array = new byte[(int) file.length()];
        String txt = null;
        try {
            FileInputStream inputStream = new FileInputStream(file);
            inputStream.read(array);
            inputStream.close();
            // 读取时这里用utf-8
            txt = new String(array, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return txt;
    }

    /**
     * Overwrites any existing content. Failures are only printed, so getDeviceId still returns the
     * new id even when it was not saved.
     */
    private static void writeFile(File file, String content) {
        try {
            FileWriter writer = new FileWriter(file);
            writer.write(content);
            writer.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
