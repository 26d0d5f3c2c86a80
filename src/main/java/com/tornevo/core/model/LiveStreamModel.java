/*
 * Serializable because LiveVideoModel is Serializable and holds a list of these; without it,
 * serializing a live class would fail.
 */
package com.tornevo.core.model;

import java.io.Serializable;

/** One quality of a live class's stream: its label (e.g. "720p") and its HLS address. */
public class LiveStreamModel implements Serializable {

    private String quality;
    private String path;

    public String getQuality() {
        return quality;
    }

    public String getPath() {
        return path;
    }
}
