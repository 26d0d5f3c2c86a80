/*
 * A read-only pair of label and playlist address, filled by a deserializer because it has no
 * constructor or setters.
 */
package com.tornevo.core.model;

/** One quality of a stream: its label ("720p") and playlist address. */
public class HlsQualityModel {

    private String quality;
    private String url;

    public String getQuality() {
        return quality;
    }

    public String getUrl() {
        return url;
    }
}
