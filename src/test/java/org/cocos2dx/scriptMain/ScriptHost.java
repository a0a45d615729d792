package org.cocos2dx.scriptMain;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONTokener;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: Robolectric is the phone. Run as mvn test -Dtest=ScriptHost -Dmessages=FILE, it
 * starts the launcher activity of the manifest, sends each line of FILE to scriptmainAct.logcc as
 * the game's script does, and prints every script the engine was given. The tests share its
 * helpers.
 */
@RunWith(RobolectricTestRunner.class)
public class ScriptHost {
    private static final String REPLY_FUNCTION = "globGgr.globalJAVAcall(";

    @Test
    public void run() throws Exception {
        start();
        for (String message : Files.readAllLines(Paths.get(System.getProperty("messages")))) {
            scriptmainAct.logcc(message);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Background work (the ad id lookup, HTTP calls) gets a few seconds to reply.
        Thread.sleep(3000);
        shadowOf(Looper.getMainLooper()).idle();
        for (String script : scripts()) {
            System.out.println(script);
        }
    }

    /** Starts the activity that the manifest names as launcher, as Android does. */
    public static ActivityController<? extends Activity> start() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> activity =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(activity, launch).setup();
    }

    /** Every script the engine stand-in was given, in order. */
    public static List<String> scripts() {
        return logs(Cocos2dxJavascriptJavaBridge.TAG);
    }

    public static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /** Sends message as the script does; returns what replies(from, expected) returns. */
    public static List<String> send(String message, int expected) throws Exception {
        int from = scripts().size();
        scriptmainAct.logcc(message);
        return replies(from, expected);
    }

    /**
     * The JSON handed to the reply function by each script after the first from ones, once there
     * are expected of them or five seconds have passed.
     */
    public static List<String> replies(int from, int expected) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        List<String> scripts;
        do {
            Thread.sleep(expected > 0 ? 10 : 0);
            shadowOf(Looper.getMainLooper()).idle();
            scripts = scripts();
            scripts = scripts.subList(from, scripts.size());
        } while (scripts.size() < expected && System.currentTimeMillis() < end);
        List<String> replies = new ArrayList<>();
        for (String script : scripts) {
            assertTrue(script, script.startsWith(REPLY_FUNCTION) && script.endsWith(")"));
            String quoted = script.substring(REPLY_FUNCTION.length(), script.length() - 1);
            replies.add((String) new JSONTokener(quoted).nextValue());
        }
        return replies;
    }
}
