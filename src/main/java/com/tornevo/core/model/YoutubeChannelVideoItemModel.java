/*
 * Mirrors the nesting of a search result. An item holds an id object with the video id, and a
 * snippet with the title and a thumbnails object whose medium entry holds the image address.
 * @SerializedName maps the keys snippet, thumbnails and medium onto the longer field names, so
 * renaming those fields does not affect parsing but changing the annotations does. Any level can
 * be null when its key is missing, so check every link of a chain of getters.
 */
package com.tornevo.core.model;

import com.google.gson.annotations.SerializedName;

/** A video of the academy's YouTube channel, in the shape of YouTube's search results. */
public class YoutubeChannelVideoItemModel {

    private VideoId id;
    @SerializedName("snippet")
    private Snippet youtubeChannelVideoSnippetModel;

    public VideoId getId() {
        return id;
    }

    public Snippet getYoutubeChannelVideoSnippetModel() {
        return youtubeChannelVideoSnippetModel;
    }

    public static class VideoId {
        private String videoId;

        public String getVideoId() {
            return videoId;
        }
    }

    public static class Snippet {
        private String title;
        @SerializedName("thumbnails")
        private Thumbnails youtubeChannelVideoThumbnailModel;

        public String getTitle() {
            return title;
        }

        public Thumbnails getYoutubeChannelVideoThumbnailModel() {
            return youtubeChannelVideoThumbnailModel;
        }
    }

    public static class Thumbnails {
        @SerializedName("medium")
        private Thumbnail youtubeChannelVideoThumbnailMedium;

        public Thumbnail getYoutubeChannelVideoThumbnailMedium() {
            return youtubeChannelVideoThumbnailMedium;
        }
    }

    public static class Thumbnail {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
