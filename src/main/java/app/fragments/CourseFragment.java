/*
 * Observes a course list from the activity-scoped CourseViewModel and rebuilds a plain text list
 * on each change. Tapping a row opens that course through the view model. Subclasses choose the
 * list by overriding courses().
 */
package app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import com.tornevo.achievers_academy.R;
import com.tornevo.core.model.CourseModel;

import java.util.ArrayList;
import java.util.List;

import viewmodel.CourseViewModel;

/** The course store's list, as the host's CourseViewModel loads it; a tap opens a course's detail. */
public class CourseFragment extends Fragment {

    /**
     * Kept in the same order as the rows, so a tapped position indexes straight into it.
     */
    public final List<CourseModel> shown = new ArrayList<>();
    public CourseViewModel viewModel;

    // The list this page shows
    public LiveData<List<CourseModel>> courses() {
        // viewModel must already be set; onViewCreated assigns it before calling this.
        return viewModel.courseList;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Activity scope: every page of the same activity shares one CourseViewModel and its
        // lists.
        viewModel = new ViewModelProvider(requireActivity()).get(CourseViewModel.class);
        ListView list = view.findViewById(R.id.list);
        list.setOnItemClickListener((parent, row, position, id) -> viewModel.openCourse(requireActivity(), shown.get(position)));
        // Observing with the view's lifecycle stops updates once the view is destroyed and avoids
        // double observers when it is rebuilt.
        courses().observe(getViewLifecycleOwner(), courses -> {
            // Cleared before refilling so clicks stay aligned with the new rows.
            shown.clear();
            shown.addAll(courses);
            List<String> rows = new ArrayList<>();
            for (CourseModel course : courses) {
                rows.add(course.getCourseName() + "  " + course.getPrice());
            }
            list.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, rows));
            // An empty emission shows the empty text and hides it again once courses arrive.
            view.findViewById(R.id.empty_text).setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
        });
    }
}
