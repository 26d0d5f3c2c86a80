/*
 * Reads the selected Drive course as JSON from shared preferences and fills the detail view. Buy
 * records a purchase notification, then starts checkout through the host at the price the payment
 * view model gives. The coupon layout is bound to the host for this course.
 */
package app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.tornevo.achievers_academy.R;
import com.tornevo.core.model.GoogleDriveCourseModel;
import com.tornevo.core.model.PurchaseNotificationModel;
import com.tornevo.core.model.PurchaseType;

import app.cart.PurchaseActivity;
import listeners.GoogleDriveCourseListener;
import utils.AppUtils;

/**
 * The Google Drive course chosen on a Drive page (SELECTED_GOOGLE_DRIVE_COURSE). Buy goes to the
 * host's checkout; the call-back button runs the host's OpenPopup (set in the layout).
 */
public class GoogleDriveCourseDetailFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_drive_course_detail, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A missing key yields a null string, and Gson returns null for it, which is handled next.
        GoogleDriveCourseModel course = new Gson().fromJson(AppUtils.getSharedPreferences(requireContext())
                .getString("SELECTED_GOOGLE_DRIVE_COURSE", null), GoogleDriveCourseModel.class);
        // With no saved course, Buy is hidden and nothing else is bound, coupon layout included.
        if (course == null) {
            view.findViewById(R.id.buy_button).setVisibility(View.GONE);
            return;
        }
        ((TextView) view.findViewById(R.id.course_name)).setText(course.getCourseName());
        ((TextView) view.findViewById(R.id.course_kicker)).setText(course.getDescription());
        ((TextView) view.findViewById(R.id.course_price)).setText(AppUtils.formatPrice(Double.parseDouble(course.getPrice())));
        // Buy saves the course for the success notification and checks out at the coupon's price
        view.findViewById(R.id.buy_button).setOnClickListener(v -> {
            // The notification is saved before checkout starts. The price is looked up at tap
            // time, so a coupon applied after the view was built counts. The host must be both
            // GoogleDriveCourseListener and PurchaseActivity, and the id must parse as an integer.
            AppUtils.setPurchaseNotification(requireContext(), new PurchaseNotificationModel(course.getCourseName(), course.getId(), "", "", PurchaseType.Course));
            ((GoogleDriveCourseListener) requireActivity()).startCoursePurchase(Integer.parseInt(course.getId()), PurchaseType.Course.getKey(),
                    course.getCourseName(), ((PurchaseActivity) requireActivity()).paymentViewModel.getFinalPrice(course.getPrice()), requireActivity());
        });
        ((GoogleDriveCourseListener) requireActivity()).bindCouponLayout(view.findViewById(R.id.coupon_layout),
                PurchaseType.Course.getKey(), Integer.parseInt(course.getId()));
    }
}
