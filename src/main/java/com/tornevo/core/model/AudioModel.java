/*
 * Holds an audio lecture's id, title and link, with the link exposed under a getter whose name
 * differs from its field.
 */
package com.tornevo.core.model;

/** An audio lecture. */
public class AudioModel {

    private String id;
    private String title;
    private String downloadLink;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    // The link as the backend sends it; this app decodes nothing itself
    public String getDecryptedDownloadLink() {
        return downloadLink;
    }
}
