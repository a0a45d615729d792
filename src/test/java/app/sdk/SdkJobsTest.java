/*
 * Sends bridge messages through ScriptHost to the launcher activity that start() brings up, and
 * checks their effects where a test can see them: lines logged under the tag Adjust, the login
 * activity started for a result, and the replies read back from the scripts the engine was given.
 * Each test gets a fresh activity from setUp.
 */
package app.sdk;

import static java.util.Arrays.asList;
import static org.cocos2dx.scriptMain.ScriptHost.logs;
import static org.cocos2dx.scriptMain.ScriptHost.replies;
import static org.cocos2dx.scriptMain.ScriptHost.scripts;
import static org.cocos2dx.scriptMain.ScriptHost.send;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.linecorp.linesdk.auth.LineLoginApi;

import java.util.List;

import org.cocos2dx.scriptMain.ScriptHost;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SdkJobsTest {
    private ActivityController<? extends Activity> controller;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        // Cleared before start() so that the wait in adIdIsTheOneLookedUpAtStart ends only once
        // something sets a value after this point; an empty string, not null, also keeps that
        // wait's isEmpty call from throwing.
        DeviceHelper.adId = "";
        controller = ScriptHost.start();
        activity = controller.get();
    }

    @Test
    public void eventsReachAdjust() throws Exception {
        send("{\"id\":1,\"fn\":58,\"data\":[\"t58\"]}", 1);
        send("{\"id\":2,\"fn\":59,\"data\":[\"t59\",2,\"USD\"]}", 1);
        // The same token again, now with revenue 2.5; the integer 2 in the message above is logged
        // as 2.0, since AdjustEvent holds revenue as a Double.
        send("{\"id\":2,\"fn\":59,\"data\":[\"t59\",2.5,\"USD\"]}", 1);
        send("{\"id\":3,\"fn\":60,\"data\":[\"t60\",\"cb60\"]}", 1);
        // containsAll ignores order and any other Adjust lines, such as the onResume line that
        // start() leaves.
        assertTrue(logs("Adjust").containsAll(asList(
                "trackEvent token: t58, revenue: null, currency: null, callbackId: null",
                "trackEvent token: t59, revenue: 2.0, currency: USD, callbackId: null",
                "trackEvent token: t59, revenue: 2.5, currency: USD, callbackId: null",
                "trackEvent token: t60, revenue: null, currency: null, callbackId: cb60")));
    }

    @Test
    public void resumeAndPauseReachAdjust() {
        // setup() in start() already resumed the activity, so onResume is logged before the test
        // acts; after pause, the newest Adjust line must be onPause.
        assertTrue(logs("Adjust").contains("onResume"));
        controller.pause();
        List<String> log = logs("Adjust");
        assertEquals("onPause", log.get(log.size() - 1));
    }

    @Test
    public void adIdIsTheOneLookedUpAtStart() throws Exception {
        long end = System.currentTimeMillis() + 5000;
        // Polls every 10 ms, for up to 5 seconds, until adId is set, and only then asks fn 55 for
        // the id.
        while (DeviceHelper.adId.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        assertEquals(asList("{\"data\":[\"" + AdIdProvider.getAdvertisingId(activity) + "\"],\"id\":4}"),
                send("{\"id\":4,\"fn\":55,\"data\":[]}", 1));
    }

    @Test
    public void lineLoginSendsTheOutcomeToTheCallback() throws Exception {
        assertEquals("{\"data\":[true,\"token\"],\"id\":\"cb7\"}",
                login(Activity.RESULT_OK, new Intent().putExtra(LineLoginApi.EXTRA_ACCESS_TOKEN, "token")));
        assertEquals("{\"data\":[false],\"id\":\"cb7\"}",
                login(Activity.RESULT_CANCELED, new Intent().putExtra(LineLoginApi.EXTRA_CANCEL, true)));
        assertEquals("{\"data\":[false],\"id\":\"cb7\"}", login(Activity.RESULT_CANCELED, null));
    }

    /**
     * Sends fn 7 with the callback id cb7 and checks that it started the login intent with request
     * code 9554. It then feeds resultCode and result back to the activity and returns the first
     * reply sent after that; a null result, as in the last case above, is still answered with
     * [false].
     */
    private String login(int resultCode, Intent result) throws Exception {
        send("{\"id\":5,\"fn\":7,\"data\":[\"cb7\"]}", 1);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(9554, started.requestCode);
        assertEquals(LineLoginApi.ACTION_LOGIN, started.intent.getAction());
        int from = scripts().size();
        shadowOf(activity).receiveResult(started.intent, resultCode, result);
        return replies(from, 1).get(0);
    }
}
