package chatmode;

import com.jaredrummler.materialspinner.MaterialSpinner;
import com.tornevo.core.activity.StreamingActivity;

import java.util.List;

import utils.AppUtils;

/**
 * A pick on a player screen's spinner. On StreamingActivity it is the quality picker
 * (AppUtils.getQualityList): the stream goes on from where it was, in the chosen link.
 */
public class ChatModeSelectedListener implements MaterialSpinner.OnItemSelectedListener<String> {

    public StreamingActivity streamingActivity;

    public ChatModeSelectedListener(StreamingActivity activity, List<String> items) {
        this.streamingActivity = activity;
    }

    @Override
    public void onItemSelected(MaterialSpinner view, int position, long id, String item) {
        if (streamingActivity != null) {
            String link = "High Quality".equals(item) ? streamingActivity.secondaryUrl : streamingActivity.url;
            // A quality whose link is missing keeps the one playing
            if (!AppUtils.isBlank(link)) {
                streamingActivity.resumePosition = streamingActivity.player.getCurrentPosition();
                streamingActivity.initializePlayer(link);
            }
        }
    }
}
