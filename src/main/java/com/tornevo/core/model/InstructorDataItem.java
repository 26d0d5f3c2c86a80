package com.tornevo.core.model;

/** A teacher shown on a course page. */
public class InstructorDataItem {

    private final String name;
    private final String id;
    private final String image;

    public InstructorDataItem(String name, String id, String image) {
        this.name = name;
        this.id = id;
        this.image = image;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }
}
