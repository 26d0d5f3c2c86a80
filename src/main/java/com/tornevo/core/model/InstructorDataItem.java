/*
 * Holds three values fixed at construction. Only the name can be read back, because id and image
 * have no getter.
 */
package com.tornevo.core.model;

/** A teacher shown on a course page. */
public class InstructorDataItem {

    private String name;
    private String id;
    private String image;

    public InstructorDataItem(String name, String id, String image) {
        this.name = name;
        this.id = id;
        this.image = image;
    }

    public String getName() {
        return name;
    }
}
