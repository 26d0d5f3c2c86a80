/*
 * Opens a channel video's YouTube watch page from the adapter's video list. The position is fixed
 * when the listener is built, and the video id is read at click time.
 */
package app.ui.adapters;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/** The play button (0) or the thumbnail (1) of a channel video: the video plays on YouTube. */
public class VideoClickListener implements View.OnClickListener {

    private final YoutubeVideoAdapter adapter;
    private final int position;

    public VideoClickListener(YoutubeVideoAdapter adapter, int position, int which) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The video is looked up at click time, so the row must still be at this position in
        // adapter.videos.
        String videoId = adapter.videos.get(position).getId().getVideoId();
        Intent play = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=" + videoId));
        // FLAG_ACTIVITY_NEW_TASK lets the adapter's context start the page even when it is not an
        // activity.
        adapter.context.startActivity(play.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
