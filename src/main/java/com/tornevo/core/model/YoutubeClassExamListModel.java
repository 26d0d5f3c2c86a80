package com.tornevo.core.model;

/** An exam with its count of video lessons. */
public class YoutubeClassExamListModel {

    private String exam_name;
    private String totalvideos;
    private String exam_logo;

    public String getExam_name() {
        return exam_name;
    }

    public String getTotalvideos() {
        return totalvideos;
    }

    public String getExam_logo() {
        return exam_logo;
    }
}
