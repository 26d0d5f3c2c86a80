/*
 * Stateless Graph API callback whose onCompleted ignores every response, success or error alike;
 * the single shared INSTANCE serves every revoke request.
 */
package app.cart;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

/** The answer to revoking the app's Facebook permissions needs no handling. */
public final class RevokePermissionsCallback implements GraphRequest.Callback {

    public static final RevokePermissionsCallback INSTANCE = new RevokePermissionsCallback();

    @Override
    public void onCompleted(GraphResponse response) {
    }
}
