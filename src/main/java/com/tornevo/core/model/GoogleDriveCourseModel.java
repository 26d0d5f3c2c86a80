/*
 * A read-only course record with no constructor or setters, so only a reflection-based JSON mapper
 * fills its fields, and fields missing from the data stay null.
 */
package com.tornevo.core.model;

/** A course sold as a Google Drive folder. */
public class GoogleDriveCourseModel {

    private String id;
    private String courseName;
    private String subCategory;
    // Rupees, as text
    private String price;
    private String description;

    public String getId() {
        return id;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getSubCategory() {
        return subCategory;
    }

    /**
     * The price is returned as stored text, so callers must parse it before comparing or adding
     * it.
     */
    public String getPrice() {
        return price;
    }

    public String getDescription() {
        return description;
    }
}
