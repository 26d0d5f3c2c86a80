package com.tornevo.core.model;

import java.io.Serializable;

/** A teacher of the faculty, carried whole to FacultyActivity. */
public class FacultyDataModel implements Serializable {

    private String name;
    private String subject;
    private String image;

    public String getName() {
        return name;
    }

    public String getSubject() {
        return subject;
    }

    public String getImage() {
        return image;
    }
}
