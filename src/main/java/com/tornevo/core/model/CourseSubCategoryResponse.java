/*
 * Wraps the list of sub-category types in one object, and the getter returns that list exactly as
 * held.
 */
package com.tornevo.core.model;

import java.util.List;

/** The sub-categories of a course category, "All" among them. */
public class CourseSubCategoryResponse {

    private List<SubCategoryType> types;

    public List<SubCategoryType> getTypes() {
        return types;
    }
}
