/*
 * Holds one category name, read through its single getter.
 */
package com.tornevo.core.model;

/** A category of the course store, such as "Banking". */
public class CourseCategoryItem {

    private String examCategory;

    public String getExamCategory() {
        return examCategory;
    }
}
