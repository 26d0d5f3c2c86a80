/*
 * A read-only wrapper of one text value, the sub-category's name.
 */
package com.tornevo.core.model;

/** A sub-category of courses, such as "Maths". */
public class SubCategoryType {

    private String type;

    public String getType() {
        return type;
    }
}
