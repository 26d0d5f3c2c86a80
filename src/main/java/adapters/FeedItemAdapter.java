package adapters;

/** The rows of the news feed (feed.FeedAdapter). */
public final class FeedItemAdapter {

    public static final class ViewHolder {
        // The view type of a post row
        public static final int itemType = 0;
    }
}
