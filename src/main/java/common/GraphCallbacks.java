/*
 * Holds one constant that refers to the same callback object, not a new one.
 */
package common;

import com.facebook.GraphRequest;

import app.cart.RevokePermissionsCallback;

// RevokePermissionsCallback.INSTANCE under the name ExoLiveActivity reads it by
public final class GraphCallbacks {

    public static final GraphRequest.Callback INSTANCE = RevokePermissionsCallback.INSTANCE;
}
