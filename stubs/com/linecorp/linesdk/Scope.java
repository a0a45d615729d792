package com.linecorp.linesdk;

/**
 * Stand-in for the LINE SDK's login scopes, a sign-in service that is not rebuilt here: each
 * holds its scope's code.
 */
public enum Scope {
    PROFILE("profile"),
    OPENID_CONNECT("openid");

    public final String code;

    Scope(String code) {
        this.code = code;
    }
}
