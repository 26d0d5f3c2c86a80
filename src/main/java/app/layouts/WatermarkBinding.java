/*
 * Binds the watermark overlay, keeping its RelativeLayout root and finding its single text view
 * once.
 */
package app.layouts;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tornevo.achievers_academy.R;

/** View binding of layout/watermark: the text moved around over a playing video. */
public final class WatermarkBinding {

    private final RelativeLayout rootView;
    public final TextView watermarkText;
    // StreamingActivity's name for the text
    public final TextView text;

    private WatermarkBinding(RelativeLayout rootView) {
        this.rootView = rootView;
        // The chained assignment makes watermarkText and text the same TextView, so moving or
        // restyling through one name affects the other.
        watermarkText = text = rootView.findViewById(R.id.watermark_text);
    }

    public static WatermarkBinding bind(View view) {
        return new WatermarkBinding((RelativeLayout) view);
    }

    public RelativeLayout getRoot() {
        return rootView;
    }
}
