/*
 * Runs the CourseFragment setup first, then asks its view model to load courses with a null
 * argument.
 */
package app.fragments;

import android.os.Bundle;
import android.view.View;

/** The course store's start page when the store shows stacked courses; it loads the list itself. */
public class StackCoursesFragment extends CourseFragment {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewModel.loadCourses(null);
    }
}
