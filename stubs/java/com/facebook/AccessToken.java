package com.facebook;

/** Stand-in for Facebook login's token (sign-in service): no one is ever signed in. */
public final class AccessToken {

    private AccessToken() {
    }

    public static AccessToken getCurrentAccessToken() {
        return null;
    }
}
