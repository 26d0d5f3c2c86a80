package com.tornevo.core.model;

/** A teacher: shown on a course page, found by the instructor search. */
public class InstructorDataItem {

    private String name;
    private String id;
    private String image;
    private String subject;

    public InstructorDataItem(String name, String id, String image) {
        this.name = name;
        this.id = id;
        this.image = image;
    }

    public String getName() {
        return name;
    }

    public String getSubject() {
        return subject;
    }
}
