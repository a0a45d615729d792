package com.linecorp.linesdk.auth;

/**
 * Stand-in for the LINE SDK's login result (see LineLoginApi): the credential holds the access
 * token, and getErrorData() tells the error.
 */
public class LineLoginResult {
    private final ResponseCode responseCode;
    private final Credential credential;
    private final String error;

    LineLoginResult(ResponseCode responseCode, String accessToken, String error) {
        this.responseCode = responseCode;
        this.credential = new Credential(new AccessToken(accessToken));
        this.error = error;
    }

    public ResponseCode getResponseCode() {
        return responseCode;
    }

    public Credential getLineCredential() {
        return credential;
    }

    public String getErrorData() {
        return error;
    }

    /**
     * The LINE SDK also has codes such as NETWORK_ERROR, SERVER_ERROR and
     * AUTHENTICATION_AGENT_ERROR; this stub has only these three.
     */
    public enum ResponseCode {
        SUCCESS,
        CANCEL,
        INTERNAL_ERROR
    }

    public static class Credential {
        private final AccessToken accessToken;

        Credential(AccessToken accessToken) {
            this.accessToken = accessToken;
        }

        public AccessToken getAccessToken() {
            return accessToken;
        }
    }

    public static class AccessToken {
        private final String token;

        AccessToken(String token) {
            this.token = token;
        }

        public String getTokenString() {
            return token;
        }
    }
}
