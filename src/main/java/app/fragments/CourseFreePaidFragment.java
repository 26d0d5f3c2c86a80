/*
 * Free course list: reads freeCourses and starts their load once the view exists.
 */
package app.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.LiveData;

import com.tornevo.core.model.CourseModel;

import java.util.List;

/** The free courses of the store, for a store opened on them. */
public class CourseFreePaidFragment extends CourseFragment {

    @Override
    public LiveData<List<CourseModel>> courses() {
        return viewModel.freeCourses;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The base onViewCreated has already observed freeCourses, so the loaded list reaches this
        // page.
        viewModel.loadFreeCourses(null);
    }
}
