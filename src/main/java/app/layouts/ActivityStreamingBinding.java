/*
 * Inflates the streaming layout and exposes only its watermark and pinned-message sections, each
 * wrapped in its own binding by calling bind on the included view.
 */
package app.layouts;

import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.tornevo.achievers_academy.R;

/** View binding of layout/activity_streaming: the stream player with its downloads and chat. */
public final class ActivityStreamingBinding {

    private final LinearLayout rootView;
    public final WatermarkBinding watermark;
    public final ChatPinnedBinding pinnedMessage;

    private ActivityStreamingBinding(LinearLayout rootView) {
        this.rootView = rootView;
        // Both included views are found by id on the root, and bind receives whatever findViewById
        // returns.
        watermark = WatermarkBinding.bind(rootView.findViewById(R.id.watermark_layout));
        pinnedMessage = ChatPinnedBinding.bind(rootView.findViewById(R.id.pinned_layout));
    }

    public static ActivityStreamingBinding inflate(LayoutInflater inflater) {
        return new ActivityStreamingBinding((LinearLayout) inflater.inflate(R.layout.activity_streaming, null, false));
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
