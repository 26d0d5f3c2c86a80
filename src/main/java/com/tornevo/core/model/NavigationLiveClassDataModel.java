package com.tornevo.core.model;

/** A live class in the navigation list. */
public class NavigationLiveClassDataModel {

    private String videoId;
    private String title;

    public String getVideoId() {
        return videoId;
    }

    public String getTitle() {
        return title;
    }
}
