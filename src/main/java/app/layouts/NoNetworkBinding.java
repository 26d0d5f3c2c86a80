/*
 * Wraps an already inflated no_network layout, keeping its root as noNetworkLayout along with its
 * message TextView. Callers can then toggle the whole block or change its text.
 */
package app.layouts;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tornevo.achievers_academy.R;

/** View binding of layout/no_network: the message shown in place of a list that could not load. */
public final class NoNetworkBinding {

    public final LinearLayout noNetworkLayout;
    public final TextView noNetworkTextView;

    private NoNetworkBinding(LinearLayout root) {
        noNetworkLayout = root;
        noNetworkTextView = root.findViewById(R.id.no_network_text_view);
    }

    public static NoNetworkBinding bind(View view) {
        // Throws ClassCastException if the view is not a LinearLayout.
        return new NoNetworkBinding((LinearLayout) view);
    }
}
