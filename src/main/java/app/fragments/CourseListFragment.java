/*
 * Filters the courses already held by the activity-scoped CourseViewModel by the category and
 * sub_category arguments and shows them as text rows. Taps open a course through the view model.
 * The list is built once and does not observe later loads.
 */
package app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.tornevo.achievers_academy.R;
import com.tornevo.core.model.CourseModel;

import java.util.ArrayList;
import java.util.List;

import viewmodel.CourseViewModel;

/**
 * The courses of one sub-category ("All": the whole category), from the courses the host's
 * CourseViewModel has loaded. Tapping one opens its detail.
 */
public class CourseListFragment extends Fragment {

    /**
     * Parallel to rows: a row's position is its course's index here.
     */
    public final List<CourseModel> courses = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        CourseViewModel viewModel = new ViewModelProvider(requireActivity()).get(CourseViewModel.class);
        // Must be non-null: it is the receiver of equalsIgnoreCase below. sub_category is needed
        // too unless it is "all".
        String category = requireArguments().getString("category");
        String subCategory = requireArguments().getString("sub_category");
        List<String> rows = new ArrayList<>();
        // With nothing loaded yet the list is empty and shows the empty text.
        if (viewModel.getCourses() != null) {
            for (CourseModel course : viewModel.getCourses()) {
                // Case is ignored on both checks. For category "SSC" and sub-category "All", every
                // SSC course matches; for "Maths", only SSC courses whose sub-category is Maths in
                // any case.
                if (category.equalsIgnoreCase(course.getCategory())
                        && ("all".equalsIgnoreCase(subCategory) || subCategory.equalsIgnoreCase(course.getSubCategory()))) {
                    courses.add(course);
                    rows.add(course.getCourseName() + "  " + course.getPrice());
                }
            }
        }
        ListView list = view.findViewById(R.id.list);
        // Positions come from the filtered list, not the view model's full list.
        list.setOnItemClickListener((parent, row, position, id) -> viewModel.openCourse(requireActivity(), courses.get(position)));
        list.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, rows));
        view.findViewById(R.id.empty_text).setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
