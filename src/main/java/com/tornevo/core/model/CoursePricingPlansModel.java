/*
 * Holds a plan's id and display title; nothing else about the plan is kept here.
 */
package com.tornevo.core.model;

/** A pricing plan of a course, such as a validity period. */
public class CoursePricingPlansModel {

    private String id;
    private String title;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
