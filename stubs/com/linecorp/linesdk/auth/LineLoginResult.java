package com.linecorp.linesdk.auth;

/**
 * Stand-in for the LINE SDK's login result (see LineLoginApi): new__4() is the credential, whose
 * if__5() is the access token, whose if__5() is the token itself; keyof() tells the error.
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

    public Credential new__4() {
        return credential;
    }

    public String keyof() {
        return error;
    }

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

        public AccessToken if__5() {
            return accessToken;
        }
    }

    public static class AccessToken {
        private final String token;

        AccessToken(String token) {
            this.token = token;
        }

        public String if__5() {
            return token;
        }
    }
}
