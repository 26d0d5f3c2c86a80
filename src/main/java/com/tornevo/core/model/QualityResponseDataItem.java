/*
 * A read-only pair of label and address, both text, filled by a deserializer because it has no
 * constructor or setters.
 */
package com.tornevo.core.model;

/** A quality of a video as the backend lists it: its label and its address. */
public class QualityResponseDataItem {

    private String quality;
    private String url;

    public String getQuality() {
        return quality;
    }

    public String getUrl() {
        return url;
    }
}
