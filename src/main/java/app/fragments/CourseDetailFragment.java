package app.fragments;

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
import com.tornevo.core.model.CourseModel;

import app.ui.adapters.CoursePricingAdapter;
import viewmodel.CourseViewModel;

/**
 * The selected course. On a course store screen, Buy offers the course's pricing plans; the chosen
 * one goes to the screen, which leads on to add-ons and payment.
 */
public class CourseDetailFragment extends Fragment {

    public BottomSheetDialog pricingPlanDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_course_detail, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        CourseModel course = new ViewModelProvider(requireActivity()).get(CourseViewModel.class).getCourse();
        View buy = view.findViewById(R.id.buy_button);
        if (course == null) {
            buy.setVisibility(View.GONE);
            return;
        }
        ((TextView) view.findViewById(R.id.course_name)).setText(course.getCourseName());
        ((TextView) view.findViewById(R.id.course_kicker)).setText(course.getPriceKicker());
        ((TextView) view.findViewById(R.id.course_price)).setText(course.getPrice());
        Glide.with(this).load(course.getCourseThumbnail()).placeholder(R.drawable.sample_image_placeholder)
                .into((ImageView) view.findViewById(R.id.course_image));
        if (!(requireActivity() instanceof CoursePricingAdapter.Listener)) {
            buy.setVisibility(View.GONE);
            return;
        }
        CoursePricingAdapter.Listener host = (CoursePricingAdapter.Listener) requireActivity();
        buy.setOnClickListener(v -> {
            RecyclerView plans = new RecyclerView(requireContext());
            plans.setLayoutManager(new LinearLayoutManager(requireContext()));
            plans.setAdapter(new CoursePricingAdapter((chosen, plan) -> {
                pricingPlanDialog.dismiss();
                host.onPricingPlanSelected(chosen, plan);
            }, course));
            pricingPlanDialog = new BottomSheetDialog(requireContext(), R.style.SheetDialog);
            pricingPlanDialog.setContentView(plans);
            pricingPlanDialog.show();
        });
    }
}
