/*
 * A read-only description of a live class, filled by a deserializer. It is Serializable so it can
 * be passed whole with its stream list, which is why LiveStreamModel is Serializable too. Most
 * flags are text compared with string values, while ytFlag and liveQuizId are ints.
 */
package com.tornevo.core.model;

import java.io.Serializable;
import java.util.List;

/**
 * A live class of the timetable. ytFlag picks its player: 0 the HLS stream, 1 the YouTube embed,
 * 2 the YouTube player; url is the stream, or the YouTube video, accordingly.
 */
public class LiveVideoModel implements Serializable {

    private String title;
    private String url;
    private String chatId;
    private String chatStatus;
    private String isPremiere;
    private String isVideoSeekable;
    private String appStatus;
    /**
     * When the data has no value, this stays 0, so such a class falls back to the HLS stream.
     */
    private int ytFlag;
    private int liveQuizId;
    /**
     * This is null when the data carries no list, so check it before iterating.
     */
    private List<LiveStreamModel> liveStreamLinks;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getChatId() {
        return chatId;
    }

    public String getChatStatus() {
        return chatStatus;
    }

    public String getIsPremiere() {
        return isPremiere;
    }

    public String getIsVideoSeekable() {
        return isVideoSeekable;
    }

    // "0" hides the class
    public String getAppStatus() {
        return appStatus;
    }

    public int getYtFlag() {
        return ytFlag;
    }

    public int getLiveQuizId() {
        return liveQuizId;
    }

    public List<LiveStreamModel> getLiveStreamLinks() {
        return liveStreamLinks;
    }
}
