/*
 * Lists the courses of one category and sub-category, both read from the fragment arguments, in a
 * RecyclerView. onViewCreated starts a background load through CategoryCourseSource on the
 * activity-scoped CourseViewModel and observes that model's googleDriveCourses with an observer
 * built for the sub-category. Results reach onDriveCoursesLoaded or showNoNetwork. Choosing a
 * course saves it as JSON in the course preferences, then asks the host activity to open its
 * detail when the host implements the matching listener.
 */
package app.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tornevo.achievers_academy.R;
import com.tornevo.core.model.GoogleDriveCourseModel;

import java.util.ArrayList;
import java.util.List;

import viewmodel.CategoryCourseSource;
import viewmodel.CourseViewModel;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import observer.GoogleDriveObserver;
import com.google.gson.Gson;
import listener.GoogleDriveListener;
import listeners.GoogleDriveCourseListener;
import app.ui.adapters.GoogleDriveCourseAdapter;

public class GoogleDriveCourseFragment extends BaseFragment implements GoogleDriveListener {

    public String category;
    public CourseViewModel sharedCourseViewModel;
    public RecyclerView recyclerView;
    public LinearLayout noNetworkLayout;
    public static final int DEFAULT_POSITION = 0;

    public GoogleDriveCourseFragment() {
        new ArrayList<>();
        new ArrayList<>();
        // category stays empty until onViewCreated reads it from the arguments.
        category = "";
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.course_sub_category_fragment, container, false);

    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.recycler);
        sharedCourseViewModel = new ViewModelProvider(requireActivity()).get(CourseViewModel.class);
        noNetworkLayout = view.findViewById(R.id.no_network_layout);

        // The fragment must be created with arguments holding "category" and "sub_category";
        // getArguments returning null makes this line throw.
        String subCategory = getArguments().getString("sub_category");
        category = getArguments().getString("category");
        CourseViewModel viewModel = sharedCourseViewModel;
        // Load the category's courses in the background
        CategoryCourseSource source = new CategoryCourseSource(viewModel, category, 2);
        // The subscription has no consumer; the list is updated only through the observation on
        // the next line.
        Observable.create(source).subscribeOn(Schedulers.io()).subscribe();
        viewModel.googleDriveCourses.observe(getViewLifecycleOwner(), new GoogleDriveObserver(this, subCategory));
    }

    @Override
    public void onDriveLoadFailed() {

    }

    @Override
    public void onDriveCoursesLoaded(List<GoogleDriveCourseModel> courses) {
        // Each delivery sets a fresh layout manager and adapter, so the list is rebuilt instead of
        // updated.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(new GoogleDriveCourseAdapter(courses, this));
    }

    @Override
    public void onDriveCourseSelected(GoogleDriveCourseModel course) {
        sharedCourseViewModel.courseEditor.putString("SELECTED_GOOGLE_DRIVE_COURSE", new Gson().toJson(course));
        // commit writes synchronously, so the stored course is in place before the host is asked
        // to open the detail.
        sharedCourseViewModel.courseEditor.commit();
        // The Drive store shows the chosen course's detail
        if (getActivity() instanceof GoogleDriveCourseListener) {
            ((GoogleDriveCourseListener) getActivity()).openCourseDetail();
        }
    }

    @Override
    public void showNoNetwork() {
        // The list and the no-network layout are swapped; nothing here shows the list again.
        recyclerView.setVisibility(View.GONE);
        noNetworkLayout.setVisibility(View.VISIBLE);
    }
}
