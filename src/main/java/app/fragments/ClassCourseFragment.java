/*
 * Course list bound to the class courses instead of the general list, with the activity title
 * following the class name from the shared view model.
 */
package app.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.LiveData;

import com.tornevo.core.model.CourseModel;

import java.util.List;

/** The courses of one school class, under the class's name; the host loads both. */
public class ClassCourseFragment extends CourseFragment {

    public int classId;

    public ClassCourseFragment(int classId) {
        this.classId = classId;
    }

    /**
     * The no-argument constructor is needed for framework recreation and leaves classId at 0.
     */
    public ClassCourseFragment() {
    }

    @Override
    public LiveData<List<CourseModel>> courses() {
        // viewModel is assigned in the base onViewCreated before this is read.
        return viewModel.classCourses;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Tied to the view's lifecycle, so the title updates only while this view exists.
        viewModel.className.observe(getViewLifecycleOwner(), name -> requireActivity().setTitle(name));
    }
}
