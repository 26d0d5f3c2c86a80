/*
 * Runs a blocking GET off the main thread and reads the answer's Content-Length. The label is then
 * posted to the UI thread. For StreamingActivity that work goes to DownloadLabelRunnable; for the
 * other two screens this class sets the text of the button matching the quality.
 */
package app.cart;

import android.app.Activity;
import android.text.format.Formatter;
import android.widget.Button;

import com.tornevo.core.activity.CoreYoutubePlayer2Activity;
import com.tornevo.core.activity.StreamingActivity;
import com.tornevo.core.activity.VideoDownloadActivity;
import com.tornevo.core.model.VideoDownloadQuality;

import java.io.IOException;

import logging.DebugLogger;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import utils.AppUtils;

/**
 * Run on its own thread: asks the server for the size of a lecture's download link, then labels
 * that link's download button with it, "Download Video (12 MB)". HIGH_QUALITY is link 1 and
 * LOW_QUALITY link 2. A missing link, or a server that does not tell the size, leaves the label.
 */
public final class DownloadSizeTask implements Runnable {

    /**
     * Static, so every task shares one client and its connection pool.
     */
    private static final OkHttpClient client = new OkHttpClient();

    private final Activity activity;
    private final String url;
    private final VideoDownloadQuality quality;
    private final Button highButton;
    private final Button normalButton;

    public DownloadSizeTask(StreamingActivity activity, String url, VideoDownloadQuality quality) {
        // No buttons are needed: StreamingActivity's labels go through DownloadLabelRunnable.
        this(activity, url, quality, null, null);
    }

    public DownloadSizeTask(VideoDownloadActivity activity, String url, VideoDownloadQuality quality) {
        this(activity, url, quality, activity.downloadButton, activity.downloadButton2);
    }

    public DownloadSizeTask(CoreYoutubePlayer2Activity activity, String url, VideoDownloadQuality quality) {
        this(activity, url, quality, activity.downloadButton, activity.downloadButton2);
    }

    private DownloadSizeTask(Activity activity, String url, VideoDownloadQuality quality, Button highButton, Button normalButton) {
        this.activity = activity;
        this.url = url;
        this.quality = quality;
        this.highButton = highButton;
        this.normalButton = normalButton;
    }

    @Override
    public void run() {
        // A "0" link is treated like a missing one and checked for nothing.
        if (AppUtils.isBlank(url) || url.equals("0")) {
            return;
        }
        long size;
        // Only the headers are read; closing the response drops the body
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            // A non-2xx status is mapped to -1, the same value OkHttp's contentLength gives when
            // the length is unknown.
            size = response.isSuccessful() ? response.body().contentLength() : -1;
        } catch (IOException | IllegalArgumentException e) {
            DebugLogger.log("No size for %s: %s", url, e);
            return;
        }
        if (size < 0) {
            return;
        }
        if (activity instanceof StreamingActivity) {
            activity.runOnUiThread(new DownloadLabelRunnable((StreamingActivity) activity, quality, size));
        } else {
            // Any quality other than HIGH_QUALITY picks the second button.
            Button button = quality == VideoDownloadQuality.HIGH_QUALITY ? highButton : normalButton;
            // The text is built on this thread, in the activity's locale; only setText must run on
            // the UI thread, because views may only be changed there.
            String label = String.format("Download Video (%s)", Formatter.formatShortFileSize(activity, size));
            activity.runOnUiThread(() -> button.setText(label));
        }
    }
}
