/*
 * Retrofit callback that fills a FitAppSliderCourseActivity from the first course in a
 * SliderCourseResponse. It stores that course in the activity's courseModel field, then sets
 * media, title, buy label, instructor list, price, MRP and feature rows directly on the activity's
 * views. A 401 response shows a session timeout toast and calls the activity's signOut. Other
 * failed codes are ignored, and a network failure is logged and shown as a server error toast. All
 * work happens in onResponse, so the activity's views must be bound before the call is enqueued.
 */
package app.cart;

import android.text.Spannable;
import android.text.style.StrikethroughSpan;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.tornevo.achievers_academy.R;
import com.tornevo.core.activity.FitAppSliderCourseActivity;
import com.tornevo.core.model.InstructorDataItem;
import com.tornevo.core.model.SliderCourseResponse;
import com.bumptech.glide.Glide;

import app.ui.adapters.InstructorAdapter;
import utils.AppUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;

public class SliderCourseCallback implements Callback<SliderCourseResponse> {
    /**
     * The screen whose fields this callback reads and writes; the reference is held until the call
     * completes.
     */
    public final FitAppSliderCourseActivity activity;

    public SliderCourseCallback(FitAppSliderCourseActivity activity)    {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<SliderCourseResponse> data, Response<SliderCourseResponse> response) {
        if (response.isSuccessful() && response.code() < 300) {
            // Only the first course is used. An empty data list, like a missing one, leaves the
            // screen as it was.
            if (response.body().getData() != null && !response.body().getData().isEmpty()) {
                activity.courseModel = response.body().getData().get(0);
                // Without a demo video the thumbnail is loaded with Glide; with one, the thumbnail
                // is hidden and the video plays.
                if (AppUtils.isBlank(activity.courseModel.getCourseDemoVideo())) {
                    activity.demoVideoLayout.setVisibility(View.GONE);
                    activity.courseThumbnail.setVisibility(View.VISIBLE);
                    Glide.with(activity).load(activity.courseModel.getCourseThumbnail()).into(activity.courseThumbnail);
                } else {
                    activity.demoVideoLayout.setVisibility(View.VISIBLE);
                    activity.courseThumbnail.setVisibility(View.GONE);
                    activity.playDemoVideo(activity.courseModel.getCourseDemoVideo());
                }
                activity.courseNameText.setText(activity.courseModel.getCourseName());
                activity.courseSubtitleText.setVisibility(View.GONE);

                // Only the string "1" counts as paid and shows the view label; null or any other
                // value shows buy now.
                if (activity.courseModel.getIsPaid() != null && ("1".equals(activity.courseModel.getIsPaid())))
                    activity.buyButton.setText(activity.getResources().getString(R.string.view_course));
                else
                    activity.buyButton.setText(activity.getResources().getString(R.string.buy_now));

                // The instructor list always has exactly one entry, built from the course's
                // teacher fields.
                ArrayList<InstructorDataItem> instructorDataItems = new ArrayList<>();
                instructorDataItems.add(new InstructorDataItem(activity.courseModel.getTeacherName(), activity.courseModel.getTeacherId(), activity.courseModel.getTeacherImage()));
                activity.instructorAdapter = new InstructorAdapter(activity.context, true);
                activity.instructorAdapter.setInstructorList(instructorDataItems);
                activity.instructorRecyclerView.setHasFixedSize(true);
                activity.instructorRecyclerView.setLayoutManager(new LinearLayoutManager(activity.context));
                activity.instructorRecyclerView.setAdapter(activity.instructorAdapter);
                activity.instructorRecyclerView.setVisibility(View.VISIBLE);
                activity.instructorHeader.setVisibility(View.VISIBLE);
                // The price is shown exactly as received, without formatting.
                activity.priceText.setText(activity.courseModel.getPrice());

                // MRP, its label and the discount appear only when both values are non-empty
                // integer strings above zero and MRP exceeds price. For example, MRP "999" and
                // price "499" show 999 struck through, while price "0" or an MRP equal to the
                // price hides all three.
                if (!activity.courseModel.getMrp().isEmpty() && !activity.courseModel.getPrice().isEmpty() && Integer.parseInt(activity.courseModel.getMrp()) > Integer.parseInt(activity.courseModel.getPrice()) && Integer.parseInt(activity.courseModel.getMrp()) > 0 && Integer.parseInt(activity.courseModel.getPrice()) > 0) {
                    activity.mrpText.setVisibility(View.VISIBLE);
                    activity.mrpLabel.setVisibility(View.VISIBLE);
                    activity.discountText.setVisibility(View.VISIBLE);
                    StrikethroughSpan STRIKE_THROUGH_SPAN = new StrikethroughSpan();
                    // The SPANNABLE buffer makes getText return a Spannable, so the cast below can
                    // set the strike span over the full MRP length.
                    activity.mrpText.setText(activity.courseModel.getMrp(), TextView.BufferType.SPANNABLE);
                    ((Spannable) activity.mrpText.getText()).setSpan(STRIKE_THROUGH_SPAN, 0, activity.courseModel.getMrp().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    activity.discountText.setText(AppUtils.getDiscountPercentage(activity.courseModel.getMrp(), activity.courseModel.getPrice()));
                } else {
                    activity.mrpText.setVisibility(View.GONE);
                    activity.mrpLabel.setVisibility(View.GONE);
                    activity.discountText.setVisibility(View.GONE);
                }

                // Each feature row is made visible only when its text is non-empty; otherwise its
                // visibility is left as it was.
                if (activity.courseModel.getCourseFeature1() != null && !activity.courseModel.getCourseFeature1().isEmpty()) {
                    activity.feature1Text.setVisibility(View.VISIBLE);
                    activity.feature1Text.setText(activity.courseModel.getCourseFeature1());
                }

                if (activity.courseModel.getCourseFeature2() != null && !activity.courseModel.getCourseFeature2().isEmpty()) {
                    activity.feature2Text.setVisibility(View.VISIBLE);
                    activity.feature2Text.setText(activity.courseModel.getCourseFeature2());
                }

                if (activity.courseModel.getCourseFeature3() != null && !activity.courseModel.getCourseFeature3().isEmpty()) {
                    activity.feature3Text.setVisibility(View.VISIBLE);
                    activity.feature3Text.setText(activity.courseModel.getCourseFeature3());
                }

                if (activity.courseModel.getCourseFeature4() != null && !activity.courseModel.getCourseFeature4().isEmpty()) {
                    activity.feature4Text.setVisibility(View.VISIBLE);
                    activity.feature4Text.setText(activity.courseModel.getCourseFeature4());
                }

                if (activity.courseModel.getCourseFeature5() != null && !activity.courseModel.getCourseFeature5().isEmpty()) {
                    activity.feature5Text.setVisibility(View.VISIBLE);
                    activity.feature5Text.setText(activity.courseModel.getCourseFeature5());
                }

            }
        } else {
            // Only 401 is handled: a session timeout toast, then the activity signs out.
            if (401 == response.code()) {
                Toast.makeText(activity.context, activity.context.getResources().getString(R.string.session_timeout), Toast.LENGTH_SHORT).show();
                activity.signOut();
            }
        }
    }

    @Override
    public void onFailure(Call<SliderCourseResponse> data, Throwable t) {
        // The failure is logged and the user sees a generic server error toast; the screen's
        // contents are not changed.
        Log.e("TAG", "Slider Failure : " + t.toString());
        Toast.makeText(activity, activity.getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
    }
}
