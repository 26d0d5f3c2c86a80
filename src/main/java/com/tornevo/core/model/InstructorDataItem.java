package com.tornevo.core.model;

/** An instructor, as the instructor search finds them. */
public class InstructorDataItem {

    private String id;
    private String name;
    private String subject;

    public String getName() {
        return name;
    }

    public String getSubject() {
        return subject;
    }
}
