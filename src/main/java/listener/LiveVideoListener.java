/*
 * Callbacks for the loaded list, a chosen class and an error text; isScreenCaptureAllowed lets the
 * implementer say whether capture is permitted.
 */
package listener;

import com.tornevo.core.model.LiveVideoModel;

import java.util.List;

/** The timetable's live classes, as LiveVideoViewModel and the list deliver them. */
public interface LiveVideoListener {

    void onLiveVideosLoaded(List<LiveVideoModel> videos);

    void onLiveVideoSelected(LiveVideoModel model);

    void showError(String error);

    boolean isScreenCaptureAllowed();
}
