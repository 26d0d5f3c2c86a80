package com.tornevo.core.model;

/** A subject of a free course. */
public class YoutubeClassStudyModel {

    private String subjectid;
    private String subjectName;

    public String getSubjectid() {
        return subjectid;
    }

    public String getSubjectName() {
        return subjectName;
    }
}
