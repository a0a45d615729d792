package com.linecorp.linesdk.auth;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

import com.linecorp.linesdk.Scope;

/**
 * Stand-in for the LINE login SDK, a sign-in service that is not rebuilt here: it makes the
 * Intent of the login screen and reads the outcome that the screen puts into its result, an
 * access token or a cancel.
 */
public class LineLoginApi {
    public static final String ACTION_LOGIN = "com.linecorp.linesdk.auth.LOGIN";
    public static final String EXTRA_CHANNEL_ID = "channelId";
    public static final String EXTRA_SCOPES = "scopes";
    public static final String EXTRA_ACCESS_TOKEN = "accessToken";
    public static final String EXTRA_CANCEL = "cancel";

    public static Intent getLoginIntent(Context context, String channelId, LineAuthenticationParams params) {
        ArrayList<String> scopes = new ArrayList<>();
        for (Scope scope : params.scopes) {
            scopes.add(scope.code);
        }
        return new Intent(ACTION_LOGIN)
                .putExtra(EXTRA_CHANNEL_ID, channelId)
                .putStringArrayListExtra(EXTRA_SCOPES, scopes);
    }

    public static LineLoginResult getLoginResultFromIntent(Intent data) {
        String accessToken = data == null ? null : data.getStringExtra(EXTRA_ACCESS_TOKEN);
        if (accessToken != null) {
            return new LineLoginResult(LineLoginResult.ResponseCode.SUCCESS, accessToken, null);
        }
        if (data != null && data.getBooleanExtra(EXTRA_CANCEL, false)) {
            return new LineLoginResult(LineLoginResult.ResponseCode.CANCEL, null, null);
        }
        return new LineLoginResult(LineLoginResult.ResponseCode.INTERNAL_ERROR, null,
                "no access token in the login result");
    }
}
