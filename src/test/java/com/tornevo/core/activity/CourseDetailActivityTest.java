/*
 * Checks that the course detail screen shows the course chosen through CourseViewModel before the
 * screen is created: its name, its kicker and its price. The Buy button is not shown here.
 */
package com.tornevo.core.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tornevo.achievers_academy.R;
import com.tornevo.core.AppTestSupport;
import com.tornevo.core.model.CourseModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.StubBackend;
import viewmodel.CourseViewModel;

@RunWith(RobolectricTestRunner.class)
public class CourseDetailActivityTest {

    private static String text(CourseDetailActivity detail, int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }

    @Test
    public void detailShowsTheCourseAStoreSelected() throws Exception {
        AppTestSupport.startBackend();
        // Picks course 103 from the stub's course data and sets it as the selection before the
        // screen exists; the asserts below show the screen reads it.
        new CourseViewModel().setSelectedCourse(new Gson().fromJson(StubBackend.find("courses", "id", "103"), CourseModel.class));
        CourseDetailActivity detail = Robolectric.setupActivity(CourseDetailActivity.class);
        assertEquals("Banking Mains Maths", text(detail, R.id.course_name));
        assertEquals("Quantitative aptitude for mains", text(detail, R.id.course_kicker));
        // The price is shown as the bare number, with no currency sign.
        assertEquals("699", text(detail, R.id.course_price));
        // Buying starts on a course store screen, which this one is not
        assertFalse(detail.findViewById(R.id.buy_button).getVisibility() == View.VISIBLE);
    }
}
