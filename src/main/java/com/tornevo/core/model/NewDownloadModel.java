/*
 * Holds one download's state. The constructor fixes the title, address, folder and type, and
 * status is the only value with a setter. The three constants give the text values status takes,
 * and since they are Strings, compare them with equals, not ==. record is attached afterwards
 * through setRecord and is null until then.
 */
package com.tornevo.core.model;

/** An entry of the download list: a lecture video or a PDF fetched into the download folder. */
public class NewDownloadModel {

    // Status values
    public static final String DOWNLOADING = "0";
    public static final String DOWNLOADED = "1";
    public static final String FAILED = "-1";

    private String id;
    private String title;
    private String thumbnail;
    private String url;
    private String folder;
    // "Video" or "pdf"
    private String type;
    private String status;
    private String saveFlag;
    /**
     * Progress is text, so parse it before any arithmetic or bar update.
     */
    private String progress;
    // The lecture the video belongs to
    private AllRecordModel record;

    public NewDownloadModel(String id, String title, String thumbnail, String url, String folder, String type,
                            String status, String saveFlag, String progress) {
        this.id = id;
        this.title = title;
        this.thumbnail = thumbnail;
        this.url = url;
        this.folder = folder;
        this.type = type;
        this.status = status;
        this.saveFlag = saveFlag;
        this.progress = progress;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getFolder() {
        return folder;
    }

    public String getType() {
        return type;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Separate from the constructor, so a download can exist before its lecture is known.
     */
    public void setRecord(AllRecordModel record) {
        this.record = record;
    }
}
