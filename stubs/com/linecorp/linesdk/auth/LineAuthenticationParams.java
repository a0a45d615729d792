package com.linecorp.linesdk.auth;

import java.util.List;

import auth.AuthProvider;

/**
 * Stand-in for the LINE SDK's login parameters (see LineLoginApi).
 */
public class LineAuthenticationParams {
    final List<AuthProvider> scopes;

    LineAuthenticationParams(List<AuthProvider> scopes) {
        this.scopes = scopes;
    }

    public static class Builder {
        private List<AuthProvider> scopes;

        public Builder scopes(List<AuthProvider> scopes) {
            this.scopes = scopes;
            return this;
        }

        public LineAuthenticationParams build() {
            return new LineAuthenticationParams(scopes);
        }
    }
}
