package com.facebook;

import android.os.Bundle;

/**
 * Stand-in for a Facebook Graph API request (sign-in service). There is never a signed-in token, so
 * the app never sends one; executeAsync sends nothing.
 */
public class GraphRequest {

    public interface Callback {
        void onCompleted(GraphResponse response);
    }

    public GraphRequest(AccessToken accessToken, String graphPath, Bundle parameters, HttpMethod httpMethod, Callback callback) {
    }

    /**
     * Unlike the SDK, the constructor's callback is never called.
     */
    public void executeAsync() {
    }
}
