/*
 * A read-only pair of title and file address, both text, filled by a deserializer.
 */
package com.tornevo.core.model;

/** A PDF of a test series (solved papers, notes). */
public class TestPdfModel {

    private String title;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
