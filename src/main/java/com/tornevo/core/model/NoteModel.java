/*
 * A read-only note entry with title, subject and file address, all kept as the text received.
 */
package com.tornevo.core.model;

/** A note (PDF) of a subject. */
public class NoteModel {

    private String title;
    private String subject;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getSubject() {
        return subject;
    }

    public String getUrl() {
        return url;
    }
}
