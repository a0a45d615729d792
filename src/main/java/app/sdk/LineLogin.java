/*
 * Runs LINE login for the script. startLogin stores the script's callback id in a static field and
 * launches the LINE login activity with profile and OpenID scopes. The activity later passes its
 * result to handleActivityResult, which ignores other request codes and reports through
 * JsCaller.sendCallback: true plus the access token on success, false on cancel or failure. Only
 * one login can be pending, since a second start overwrites the stored callback id.
 */
package app.sdk;

import android.content.Intent;
import android.util.Log;

import com.linecorp.linesdk.Scope;
import com.linecorp.linesdk.auth.LineAuthenticationParams;
import com.linecorp.linesdk.auth.LineLoginApi;
import com.linecorp.linesdk.auth.LineLoginResult;

import java.util.Arrays;

public abstract class LineLogin {
    public static String callbackId;
    /**
     * Results are matched only by this number, so it must differ from other request codes the
     * activity uses.
     */
    public static int requestCode = 9554;

    public static void startLogin(String _callbackId) {
        callbackId = _callbackId;
        Intent loginIntent = LineLoginApi.getLoginIntent(
                DeviceHelper.activity,
                "YOUR_LINE_CHANNEL_ID",
                new LineAuthenticationParams.Builder()
                        .scopes(
                                Arrays.asList(Scope.PROFILE, Scope.OPENID_CONNECT))
                        .build());
        DeviceHelper.activity.startActivityForResult(loginIntent, requestCode);
    }

    public static void startLoginOnUiThread(final String callbackId) {
        DeviceHelper.activity.runOnUiThread(new Runnable() {
            public void run() {
                LineLogin.startLogin(callbackId);
            }
        });
    }

    public static void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != LineLogin.requestCode) {
            return;
        }
        LineLoginResult result = LineLoginApi.getLoginResultFromIntent(data);
        switch (result.getResponseCode()) {
            case SUCCESS:
                String accessToken =
                        result.getLineCredential().getAccessToken().getTokenString();

                JsCaller.sendCallback(LineLogin.callbackId, true, accessToken);
                break;

            case CANCEL:
                Log.e("ERROR", "LINE Login Canceled by user.");

                JsCaller.sendCallback(LineLogin.callbackId, false);
                break;

            // Covers every response code other than success and cancel.
            default:
                Log.e("ERROR", "Login FAILED!");
                Log.e("ERROR", result.getErrorData().toString());

                JsCaller.sendCallback(LineLogin.callbackId, false);

        }
    }
}
