/*
 * Read-only pair of a post's title and link, both kept as text.
 */
package com.tornevo.core.model;

/** A post of the news feed: its title and the page it links to. */
public class FeedDataModel {

    private String title;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
