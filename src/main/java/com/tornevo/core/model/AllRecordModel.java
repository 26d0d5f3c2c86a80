/*
 * Holds one recorded lecture's ids, links, quiz and chat settings, and an optional special course,
 * all read-only through getters. The only constructor sets just the id, the title and the link, so
 * in records built there every other field stays null or false. It is Serializable so that a whole
 * record can be put into an Intent or Bundle.
 */
package com.tornevo.core.model;

import java.io.Serializable;

/** A recorded lecture; the record a list screen selects is what the player screens play. */
public class AllRecordModel implements Serializable {

    private String id;
    private String title;
    // The YouTube video id, also the key of the lecture's chat
    private String fileLink;
    // The two download links; "0" or empty when there is none
    private String downloadLink;
    private String downloadLink2;
    // Numeric text; above 0 when the lecture has a quiz
    private String quizTitleId;
    // "2" keeps the chat on this device only
    private String chatStatus;
    private String imageUrl;
    private String recordingSchedule;
    private String currentUrl;
    private String secondaryUrl;
    /**
     * Defaults to false in records built by the constructor.
     */
    private boolean showQualities;
    // The course of a special class, named in a banner over its player; null for a plain lecture
    private SpecialCourseModel specialCourse;

    /**
     * Leaves the download links, quiz id, chat status, image, schedule, secondary url and special
     * course null, so screens reading such a record find them all absent.
     */
    public AllRecordModel(String id, String title, String fileLink) {
        this.id = id;
        this.title = title;
        this.fileLink = fileLink;
        // A record made from a lecture's link plays that link
        this.currentUrl = fileLink;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getFileLink() {
        return fileLink;
    }

    public String getDownloadLink() {
        return downloadLink;
    }

    public String getDownloadLink2() {
        return downloadLink2;
    }

    public String getQuizTitleId() {
        return quizTitleId;
    }

    public String getChatStatus() {
        return chatStatus;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getRecordingSchedule() {
        return recordingSchedule;
    }

    public String getCurrentUrl() {
        return currentUrl;
    }

    public String getSecondaryUrl() {
        return secondaryUrl;
    }

    public boolean isShowQualities() {
        return showQualities;
    }

    public SpecialCourseModel getSpecialCourse() {
        return specialCourse;
    }
}
