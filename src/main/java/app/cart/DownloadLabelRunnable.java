package app.cart;

import com.tornevo.core.activity.StreamingActivity;
import com.tornevo.core.model.VideoDownloadQuality;

import format.DurationFormatter;
import player.PlayerCache;
import util.ConstantsHolder;

import java.util.Objects;

/**
 * Two unrelated tasks share this class. The constructor fixes the mode, and run casts target and
 * argument to match it.
 */
final public class DownloadLabelRunnable implements Runnable {
    public final int mode;
    public final Object target;
    public final Object argument;
    public final long longValue;

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                StreamingActivity streamingActivity = (StreamingActivity) target;
                VideoDownloadQuality videoDownloadQuality = (VideoDownloadQuality) argument;
                long size = longValue;
                int baseIndex = StreamingActivity.BASE_INDEX;
                Objects.requireNonNull(streamingActivity);
                // Only HIGH_QUALITY updates the high-quality label. Every other value, including
                // null, updates the normal label.
                if (videoDownloadQuality == VideoDownloadQuality.HIGH_QUALITY) {
                    streamingActivity.highQualityDownloadText.setText(String.format("Download Video (%s)", DurationFormatter.format(size)));
                    return;
                } else {
                    streamingActivity.normalQualityDownloadText.setText(String.format("Download Video (%s)", DurationFormatter.format(size)));
                    return;
                }
            default:
                PlayerCache.PlayerCacheEntry playerCacheEntry = (PlayerCache.PlayerCacheEntry) target;
                Object obj = argument;
                long time = longValue;
                PlayerCache playerCache = playerCacheEntry.cache;
                int version = ConstantsHolder.VERSION;
                // Mode 1 hands the stored object and time to the entry's PlayerCache.
                playerCache.dispatch(obj, time);
                return;
        }
    }

    public DownloadLabelRunnable(StreamingActivity streamingActivity, VideoDownloadQuality videoDownloadQuality, long size) {
        this.mode = 0;
        this.target = streamingActivity;
        this.argument = videoDownloadQuality;
        this.longValue = size;
    }

    /**
     * The fields are final and each constructor sets its own mode, so the casts in run always
     * match what was stored.
     */
    public DownloadLabelRunnable(PlayerCache.PlayerCacheEntry playerCacheEntry, Object obj, long time) {
        this.mode = 1;
        this.target = playerCacheEntry;
        this.argument = obj;
        this.longValue = time;
    }
}
