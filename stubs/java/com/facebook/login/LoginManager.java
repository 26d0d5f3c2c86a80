package com.facebook.login;

/** Stand-in for Facebook login (sign-in service): no one is signed in, so logging out does nothing. */
public class LoginManager {

    private static final LoginManager INSTANCE = new LoginManager();

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void logOut() {
    }
}
