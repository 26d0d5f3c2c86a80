/*
 * Handles the two buy buttons of the slider course screen, reaching the activity through the host
 * listener's activity field. Type 0 stores the current course model as JSON in shared preferences
 * under COURSE_INSTALLMENT_MODEL and then opens the installment screen. Any other type records a
 * purchase notification built from the course's name, id, thumbnail and test series id, then
 * starts the purchase through the course view model.
 */
package app.cart;

import android.content.Intent;
import android.view.View;

import com.tornevo.core.activity.CourseInstallmentActivity;
import com.tornevo.core.activity.SliderCourseActivity;
import com.tornevo.core.activity.SliderCourseListener;
import com.tornevo.core.model.PurchaseNotificationModel;
import com.tornevo.core.model.PurchaseType;

import com.google.gson.Gson;
import utils.AppUtils;

public final class CourseBuyClickListener implements View.OnClickListener {

    // chooses the action performed by this listener
    public final int type;
    public final SliderCourseListener host;

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                SliderCourseListener listener = this.host;
                // apply writes to disk in the background but updates the in-memory preferences at
                // once, so the activity started on the next line already sees the stored JSON.
                listener.activity.sharedpreferences.edit().putString("COURSE_INSTALLMENT_MODEL", new Gson().toJson(listener.activity.courseModel)).apply();
                listener.activity.startActivity(new Intent(listener.activity, CourseInstallmentActivity.class));
                return;
            default:
                SliderCourseListener buyListener = this.host;
                AppUtils.setPurchaseNotification(buyListener.activity, new PurchaseNotificationModel(buyListener.activity.courseModel.getCourseName(), buyListener.activity.courseModel.getId(), buyListener.activity.courseModel.getCourseThumbnail(), buyListener.activity.courseModel.getTest_series_id(), PurchaseType.Course));
                SliderCourseActivity sliderCourseActivity = buyListener.activity;
                String id = sliderCourseActivity.courseModel.getId();
                sliderCourseActivity.courseViewModel.purchaseCourse(sliderCourseActivity, id);
                return;
        }
    }

    public CourseBuyClickListener(SliderCourseListener host, int type) {
        this.type = type;
        this.host = host;
    }

}
