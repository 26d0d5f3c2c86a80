/*
 * Carries a StreamingActivity, a quality and a byte count through fields typed as Object and long.
 * This lets it be posted as a plain Runnable, and run picks which button gets the label.
 */
package app.cart;

import com.tornevo.core.activity.StreamingActivity;
import com.tornevo.core.model.VideoDownloadQuality;

import android.text.format.Formatter;

import java.util.Objects;

/**
 * Labels a StreamingActivity download button with its link's size. The constructor fixes the
 * mode, and run casts target and argument to match it.
 */
final public class DownloadLabelRunnable implements Runnable {
    /**
     * The only constructor sets this to 0, so run always takes case 0.
     */
    public final int mode;
    public final Object target;
    public final Object argument;
    /**
     * Size in bytes, formatted for display only when run executes.
     */
    public final long longValue;

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                StreamingActivity streamingActivity = (StreamingActivity) target;
                VideoDownloadQuality videoDownloadQuality = (VideoDownloadQuality) argument;
                long size = longValue;
                int baseIndex = StreamingActivity.BASE_INDEX;
                // Throws NullPointerException if the runnable was built with a null activity.
                Objects.requireNonNull(streamingActivity);
                // HIGH_QUALITY labels downloadButton. Any other value, null included, labels
                // secondDownloadButton.
                if (videoDownloadQuality == VideoDownloadQuality.HIGH_QUALITY) {
                    // formatShortFileSize gives a short, locale-aware size, for example about "1.5
                    // MB" for 1,500,000 bytes.
                    streamingActivity.downloadButton.setText(String.format("Download Video (%s)", Formatter.formatShortFileSize(streamingActivity, size)));
                    return;
                } else {
                    streamingActivity.secondDownloadButton.setText(String.format("Download Video (%s)", Formatter.formatShortFileSize(streamingActivity, size)));
                    return;
                }
        }
    }

    public DownloadLabelRunnable(StreamingActivity streamingActivity, VideoDownloadQuality videoDownloadQuality, long size) {
        this.mode = 0;
        this.target = streamingActivity;
        this.argument = videoDownloadQuality;
        this.longValue = size;
    }

}
