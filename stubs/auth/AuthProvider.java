package auth;

/**
 * Stand-in for the LINE SDK's login scopes, a sign-in service that is not rebuilt here: each
 * holds its scope's code.
 */
public enum AuthProvider {
    PROFILE("profile"),
    OPENID("openid");

    public final String code;

    AuthProvider(String code) {
        this.code = code;
    }
}
