package com.linecorp.linesdk.auth;

import java.util.List;

import com.linecorp.linesdk.Scope;

/**
 * Stand-in for the LINE SDK's login parameters (see LineLoginApi).
 */
public class LineAuthenticationParams {
    final List<Scope> scopes;

    LineAuthenticationParams(List<Scope> scopes) {
        this.scopes = scopes;
    }

    public static class Builder {
        private List<Scope> scopes;

        public Builder scopes(List<Scope> scopes) {
            this.scopes = scopes;
            return this;
        }

        public LineAuthenticationParams build() {
            return new LineAuthenticationParams(scopes);
        }
    }
}
