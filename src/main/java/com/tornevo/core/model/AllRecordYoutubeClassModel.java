/*
 * Read-only holder of a notes PDF's title, file link and save flag, all three kept as plain text.
 */
package com.tornevo.core.model;

/** A class's notes PDF; save_flag tells whether it may be saved. */
public class AllRecordYoutubeClassModel {

    private String title;
    private String file_link;
    private String save_flag;

    public String getTitle() {
        return title;
    }

    public String getFile_link() {
        return file_link;
    }

    public String getSave_flag() {
        return save_flag;
    }
}
