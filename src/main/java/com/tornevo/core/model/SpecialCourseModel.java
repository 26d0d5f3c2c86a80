/*
 * Read-only, and Serializable so it can be passed whole along with a class. toString prints both
 * fields.
 */
package com.tornevo.core.model;

import java.io.Serializable;

/** The course a special class belongs to, shown above its player. */
public class SpecialCourseModel implements Serializable {

    private String courseName;
    private String courseLogo;

    public String getCourseName() {
        return courseName;
    }

    public String getCourseLogo() {
        return courseLogo;
    }

    @Override
    public String toString() {
        return "SpecialCourseModel{courseName='" + courseName + "', courseLogo='" + courseLogo + "'}";
    }
}
