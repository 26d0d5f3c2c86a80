/*
 * Holds the slider course page so the buy-button listeners can reach it.
 */
package com.tornevo.core.activity;

/** The slider course page that the buy buttons (CourseBuyClickListener) act on. */
public final class SliderCourseListener {

    public final SliderCourseActivity activity;

    public SliderCourseListener(SliderCourseActivity activity) {
        this.activity = activity;
    }
}
