/*
 * Wraps the course in a list, so callers read the first element after checking that the list is
 * neither null nor empty.
 */
package com.tornevo.core.model;

import java.util.List;

/** The answer of the slider course request: the course in a one-item list. */
public class SliderCourseResponse {

    private List<CourseModel> data;

    public List<CourseModel> getData() {
        return data;
    }
}
