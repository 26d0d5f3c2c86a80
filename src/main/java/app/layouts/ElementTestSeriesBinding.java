/*
 * Wraps an already inflated test-series row and finds its logo, title, info block and count once.
 * There is no inflate method, so the row view must be inflated elsewhere, such as by an adapter,
 * and then passed to bind.
 */
package app.layouts;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tornevo.achievers_academy.R;

/** View binding of layout/element_test_series: a row of the test-series list. */
public final class ElementTestSeriesBinding {

    public final LinearLayout rootLayout;
    public final ImageView logoView;
    public final TextView titleView;
    public final LinearLayout infoLayout;
    public final TextView countView;

    private ElementTestSeriesBinding(LinearLayout rootLayout) {
        this.rootLayout = rootLayout;
        logoView = rootLayout.findViewById(R.id.logo_view);
        titleView = rootLayout.findViewById(R.id.title_view);
        infoLayout = rootLayout.findViewById(R.id.info_layout);
        countView = rootLayout.findViewById(R.id.count_view);
    }

    public static ElementTestSeriesBinding bind(View view) {
        // The view is cast to LinearLayout. A row whose root is another type throws
        // ClassCastException here.
        return new ElementTestSeriesBinding((LinearLayout) view);
    }

    public LinearLayout getRoot() {
        return rootLayout;
    }
}
