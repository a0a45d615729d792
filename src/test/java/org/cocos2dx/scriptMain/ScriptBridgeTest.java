/*
 * Checks the dispatch behind scriptmainAct.logcc and getuiDatacall: a message {"id","fn","data"}
 * runs the handler numbered fn with data as its arguments, and its result comes back as
 * {"data":[result],"id":id}. The tests cover the device facts, the clipboard, the confirm dialog,
 * screen orientation and messages that get no reply.
 */
package org.cocos2dx.scriptMain;

import static java.util.Arrays.asList;
import static java.util.Collections.emptyList;
import static org.cocos2dx.scriptMain.ScriptHost.replies;
import static org.cocos2dx.scriptMain.ScriptHost.scripts;
import static org.cocos2dx.scriptMain.ScriptHost.send;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.provider.Settings;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ScriptBridgeTest {
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        activity = ScriptHost.start().get();
    }

    @Test
    public void appVersionComesFromTheManifest() throws Exception {
        assertEquals(asList("{\"data\":[\"1.0-1\"],\"id\":1}"), send("{\"id\":1,\"fn\":1,\"data\":[]}", 1));
    }

    @Test
    public void installTimeIsThePackagesFirstInstallTime() throws Exception {
        // The shadow package info is changed before the message is sent, and the install time
        // arrives as the string 1234, not as a number.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .firstInstallTime = 1234L;
        assertEquals(asList("{\"data\":[\"1234\"],\"id\":2}"), send("{\"id\":2,\"fn\":2,\"data\":[]}", 1));
    }

    @Test
    public void deviceIdIsAndroidIdWhenTheDeviceHasOne() throws Exception {
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2");
        assertEquals(asList("{\"data\":[\"a1b2\"],\"id\":3}"), send("{\"id\":3,\"fn\":3,\"data\":[]}", 1));
        // fn 41 must give the same id as fn 3.
        assertEquals(asList("{\"data\":[\"a1b2\"],\"id\":4}"), send("{\"id\":4,\"fn\":41,\"data\":[]}", 1));
    }

    @Test
    public void deviceIdWithoutAndroidIdIsStoredUnderTheWritablePathAndKept() throws Exception {
        // An empty ANDROID_ID makes fn 3 fall back to a 32-character id kept in the file .gmutuuid
        // under getFilesDir(); the test reads that file and expects fn 41 to return the same id
        // afterwards.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "");
        String first = send("{\"id\":3,\"fn\":3,\"data\":[]}", 1).get(0);
        String id = new String(Files.readAllBytes(new File(activity.getFilesDir(), ".gmutuuid").toPath()), "UTF-8");
        assertEquals(32, id.length());
        assertEquals("{\"data\":[\"" + id + "\"],\"id\":3}", first);
        assertEquals(asList("{\"data\":[\"" + id + "\"],\"id\":4}"), send("{\"id\":4,\"fn\":41,\"data\":[]}", 1));
    }

    @Test
    public void languageIsTheLanguageCode() throws Exception {
        assertEquals(asList("{\"data\":[\"en\"],\"id\":5}"), send("{\"id\":5,\"fn\":4,\"data\":[]}", 1));
    }

    @Test
    public void clipboardKeepsWhatTheScriptWrites() throws Exception {
        send("{\"id\":6,\"fn\":10,\"data\":[\"copied\"]}", 1);
        assertEquals(asList("{\"data\":[\"copied\"],\"id\":7}"), send("{\"id\":7,\"fn\":9,\"data\":[]}", 1));
    }

    @Test
    public void confirmDialogSendsTheChosenButtonToTheCallback() throws Exception {
        // The labels are checked per button: Yes sits on the neutral button and answers ok, and No
        // sits on the positive button and answers cancel.
        assertEquals("{\"data\":[\"ok\"],\"id\":\"cb11\"}", choose(AlertDialog.BUTTON_NEUTRAL, "Yes"));
        assertEquals("{\"data\":[\"cancel\"],\"id\":\"cb11\"}", choose(AlertDialog.BUTTON_POSITIVE, "No"));

        send("{\"id\":8,\"fn\":11,\"data\":[\"Quit?\",\"Game\",\"Yes\",\"No\",\"cb11\"]}", 1);
        int from = scripts().size();
        // Dismissing the dialog without a button also answers cancel.
        ShadowAlertDialog.getLatestAlertDialog().cancel();
        assertEquals("{\"data\":[\"cancel\"],\"id\":\"cb11\"}", replies(from, 1).get(0));
    }

    /**
     * Opens the dialog with callback id cb11, checks that button carries label, clicks it and
     * returns the first reply sent after the click.
     */
    private String choose(int button, String label) throws Exception {
        send("{\"id\":8,\"fn\":11,\"data\":[\"Quit?\",\"Game\",\"Yes\",\"No\",\"cb11\"]}", 1);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(label, dialog.getButton(button).getText().toString());
        int from = scripts().size();
        dialog.getButton(button).performClick();
        return replies(from, 1).get(0);
    }

    @Test
    public void orientationFollowsTheScript() throws Exception {
        // The strings landscape, portrait and all map to the landscape, portrait and sensor
        // orientations.
        send("{\"id\":9,\"fn\":12,\"data\":[\"landscape\"]}", 1);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        send("{\"id\":9,\"fn\":12,\"data\":[\"portrait\"]}", 1);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        send("{\"id\":9,\"fn\":12,\"data\":[\"all\"]}", 1);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR, activity.getRequestedOrientation());
    }

    @Test
    public void deviceModelAndOsVersion() throws Exception {
        assertEquals(asList("{\"data\":[\"" + Build.MODEL + "\"],\"id\":10}"), send("{\"id\":10,\"fn\":56,\"data\":[]}", 1));
        assertEquals(asList("{\"data\":[\"" + Build.VERSION.RELEASE + "\"],\"id\":11}"), send("{\"id\":11,\"fn\":57,\"data\":[]}", 1));
    }

    @Test
    public void sdkTagAndServerUrl() throws Exception {
        assertEquals(asList("{\"data\":[\"LOLW\"],\"id\":12}"), send("{\"id\":12,\"fn\":61,\"data\":[]}", 1));
        // The server URL comes back with each slash escaped as \/ in the reply JSON.
        assertEquals(asList("{\"data\":[\"http:\\/\\/auth.example:5014\"],\"id\":13}"), send("{\"id\":13,\"fn\":63,\"data\":[]}", 1));
    }

    @Test
    public void malformedMessagesAndWrongArgumentCountsGetNoReply() throws Exception {
        // With expected 0, replies makes a single pass with no sleep, so each assertion checks
        // that no script appeared right after logcc returned: for a truncated message, for one
        // without fn, and for fn 4 given an argument it does not take.
        assertEquals(emptyList(), send("{\"id\":14,\"fn\":4", 0));
        assertEquals(emptyList(), send("{\"id\":14,\"data\":[]}", 0));
        assertEquals(emptyList(), send("{\"id\":14,\"fn\":4,\"data\":[\"extra\"]}", 0));
    }

    @Test
    public void unknownFnAndVoidHandlerReplyNull() throws Exception {
        // An unknown fn and fn 31, whose handler returns nothing, still get a reply, with null as
        // the result.
        assertEquals(asList("{\"data\":[null],\"id\":15}"), send("{\"id\":15,\"fn\":999,\"data\":[]}", 1));
        assertEquals(asList("{\"data\":[null],\"id\":16}"), send("{\"id\":16,\"fn\":31,\"data\":[]}", 1));
    }

    @Test
    public void getuiDatacallFeedsTheSameDispatcher() throws Exception {
        int from = scripts().size();
        // getuiDatacall takes the same message format as logcc and answers the same way.
        scriptmainAct.getuiDatacall("{\"id\":17,\"fn\":4,\"data\":[]}");
        assertEquals(asList("{\"data\":[\"en\"],\"id\":17}"), replies(from, 1));
    }
}
