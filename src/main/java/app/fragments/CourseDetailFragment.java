/*
 * Fills the detail view from the course held in the activity-scoped CourseViewModel and wires
 * image and link taps to other screens. When the host implements the pricing listener, Buy opens a
 * bottom sheet of plans and passes the choice back. A purchased-courses request then may turn Buy
 * into View course, which opens the owned course through the host.
 */
package app.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.tornevo.achievers_academy.R;
import com.tornevo.core.activity.CourseActivity;
import com.tornevo.core.activity.ExampurStyleCourseActivity;
import com.tornevo.core.activity.FitAppSliderCourseActivity;
import com.tornevo.core.model.CourseModel;

import java.util.ArrayList;
import java.util.List;

import app.ui.adapters.CoursePricingAdapter;
import b3.AppPreferences;
import network.ApiClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import viewmodel.CourseViewModel;

/**
 * The selected course. On a course store screen, Buy offers the course's pricing plans; the chosen
 * one goes to the screen, which leads on to add-ons and payment. A course the user owns opens as
 * theirs instead.
 */
public class CourseDetailFragment extends Fragment {

    /**
     * Holds the latest sheet so the plan callback can dismiss it; each Buy tap builds a new one.
     */
    public BottomSheetDialog pricingPlanDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_course_detail, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Read once; later changes to the view model's course are not reflected here.
        CourseModel course = new ViewModelProvider(requireActivity()).get(CourseViewModel.class).getCourse();
        View buy = view.findViewById(R.id.buy_button);
        // With no course nothing is filled or wired, and Buy is hidden.
        if (course == null) {
            buy.setVisibility(View.GONE);
            return;
        }
        ((TextView) view.findViewById(R.id.course_name)).setText(course.getCourseName());
        ((TextView) view.findViewById(R.id.course_kicker)).setText(course.getPriceKicker());
        ((TextView) view.findViewById(R.id.course_price)).setText(course.getPrice());
        // The placeholder shows while loading and also when the thumbnail cannot be fetched.
        Glide.with(this).load(course.getCourseThumbnail()).placeholder(R.drawable.sample_image_placeholder)
                .into((ImageView) view.findViewById(R.id.course_image));
        // The image opens the course's sales page; the links, the store on its category or class
        view.findViewById(R.id.course_image).setOnClickListener(v -> startActivity(
                new Intent(requireContext(), FitAppSliderCourseActivity.class).putExtra("id", course.getId())));
        // The category is passed as the course reports it, with no check for null.
        view.findViewById(R.id.category_courses).setOnClickListener(v -> startActivity(
                new Intent(requireContext(), CourseActivity.class).putExtra("category", course.getCategory())));
        // The class link appears only for courses with a class; the id is a string and must parse
        // as an integer or the tap throws.
        if (course.getClassId() != null) {
            view.findViewById(R.id.class_courses).setVisibility(View.VISIBLE);
            view.findViewById(R.id.class_courses).setOnClickListener(v -> startActivity(
                    new Intent(requireContext(), CourseActivity.class).putExtra("class", Integer.parseInt(course.getClassId()))));
        }
        // Without the pricing listener on the host, Buy is hidden and the ownership check below is
        // skipped too.
        if (!(requireActivity() instanceof CoursePricingAdapter.Listener)) {
            buy.setVisibility(View.GONE);
            return;
        }
        CoursePricingAdapter.Listener host = (CoursePricingAdapter.Listener) requireActivity();
        buy.setOnClickListener(v -> {
            RecyclerView plans = new RecyclerView(requireContext());
            plans.setLayoutManager(new LinearLayoutManager(requireContext()));
            // The sheet is dismissed before the host hears of the plan; the field is read at tap
            // time, by when it holds the shown dialog.
            plans.setAdapter(new CoursePricingAdapter((chosen, plan) -> {
                pricingPlanDialog.dismiss();
                host.onPricingPlanSelected(chosen, plan);
            }, course));
            // Built after the adapter but before show, so the field is set before any plan can be
            // tapped.
            pricingPlanDialog = new BottomSheetDialog(requireContext(), R.style.SheetDialog);
            pricingPlanDialog.setContentView(plans);
            pricingPlanDialog.show();
        });
        // A course the user owns opens through the store screen instead
        ApiClient.getInstance().getApiService().getPurchasedCourses(new AppPreferences(requireContext()).getUserId())
                .enqueue(new Callback<List<CourseModel>>() {
                    @Override
                    public void onResponse(Call<List<CourseModel>> call, Response<List<CourseModel>> response) {
                        // A failed or empty reply loops over an empty list and leaves Buy as the
                        // pricing button.
                        for (CourseModel owned : response.isSuccessful() && response.body() != null ? response.body() : new ArrayList<CourseModel>()) {
                            // Ids are compared with equals; each match replaces the pricing click
                            // with opening the owned course, and isAdded drops late replies.
                            if (owned.getId().equals(course.getId()) && isAdded()) {
                                ((TextView) buy).setText(R.string.view_course);
                                buy.setOnClickListener(v -> openMyCourse(course));
                            }
                        }
                    }

                    // On failure Buy keeps offering the plans, even for an owned course.
                    @Override
                    public void onFailure(Call<List<CourseModel>> call, Throwable t) {
                    }
                });
    }

    /**
     * Any host that is not CourseActivity is cast to ExampurStyleCourseActivity, so only those two
     * hosts may reach this.
     */
    public void openMyCourse(CourseModel course) {
        if (requireActivity() instanceof CourseActivity) {
            ((CourseActivity) requireActivity()).openMyCourse(course.getId(), course.getTest_series_id(), "1");
        } else {
            ((ExampurStyleCourseActivity) requireActivity()).openMyCourse(course.getId(), course.getTest_series_id(), "1");
        }
    }
}
