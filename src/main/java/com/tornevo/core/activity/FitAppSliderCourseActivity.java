/*
 * Requests a course by the "id" extra and the current user, and hands the answer to
 * SliderCourseCallback together with this activity. The view fields found in onCreate stay
 * reachable from outside it for that filling. buy() acts on courseModel. A bought course opens
 * MyCourseActivity, a course with add-ons shows the add-ons sheet, and any other goes straight to
 * the payment sheet. Prices arrive as whole-rupee strings. They are passed on in paise and turned
 * back into rupees when the sheet opens.
 */
package com.tornevo.core.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.amplifyframework.devmenu.SharedClickListener;
import com.tornevo.achievers_academy.R;
import com.tornevo.core.model.CourseModel;
import com.tornevo.core.model.PaymentDetailsModel;
import com.tornevo.core.model.PurchaseType;

import app.cart.PaymentSheetActivity;
import app.cart.SliderCourseCallback;
import app.ui.adapters.InstructorAdapter;
import network.ApiClient;
import utils.AppUtils;

/** A course's sales page (extra "id"): demo video, price against MRP, features and teacher; Buy goes through the add-ons. */
public class FitAppSliderCourseActivity extends PaymentSheetActivity {

    public Context context;
    /**
     * Null until the course has loaded; buy() does nothing while it is null.
     */
    public CourseModel courseModel;
    // The course whose add-ons are being bought
    public CourseModel course;
    public InstructorAdapter instructorAdapter;
    public View demoVideoLayout;
    public ImageView courseThumbnail;
    /**
     * Kept as fields so the course's data can be filled in after onCreate returns.
     */
    public TextView courseNameText, courseSubtitleText, priceText, mrpText, mrpLabel, discountText;
    public TextView feature1Text, feature2Text, feature3Text, feature4Text, feature5Text, instructorHeader;
    public Button buyButton;
    public RecyclerView instructorRecyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_fit_app_slider_course);
        setSupportActionBar((Toolbar) findViewById(R.id.maintoolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        demoVideoLayout = findViewById(R.id.demo_video_layout);
        courseThumbnail = findViewById(R.id.course_thumbnail);
        courseNameText = findViewById(R.id.course_name_text);
        courseSubtitleText = findViewById(R.id.course_subtitle_text);
        priceText = findViewById(R.id.price_text);
        mrpText = findViewById(R.id.mrp_text);
        mrpLabel = findViewById(R.id.mrp_label);
        discountText = findViewById(R.id.discount_text);
        feature1Text = findViewById(R.id.feature_1_text);
        feature2Text = findViewById(R.id.feature_2_text);
        feature3Text = findViewById(R.id.feature_3_text);
        feature4Text = findViewById(R.id.feature_4_text);
        feature5Text = findViewById(R.id.feature_5_text);
        instructorHeader = findViewById(R.id.instructor_header);
        instructorRecyclerView = findViewById(R.id.instructor_recycler_view);
        buyButton = findViewById(R.id.buy_button);
        // The Buy click goes through buy(), which checks courseModel on every tap.
        buyButton.setOnClickListener(v -> buy());
        ApiClient.getInstance().getApiService().getSliderCourse(getIntent().getStringExtra("id"), session.getUserId()).enqueue(new SliderCourseCallback(this));
    }

    /**
     * The VideoView is looked up on each call, and the address is parsed into a URI before
     * playback starts.
     */
    public void playDemoVideo(String url) {
        VideoView video = findViewById(R.id.demo_video);
        video.setVideoURI(Uri.parse(url));
        video.start();
    }

    // A bought course opens; otherwise its add-ons sheet, or the payment sheet when it has none
    public void buy() {
        // Taps that come before the course loads are ignored.
        if (courseModel == null) {
            return;
        }
        // Only the string "1" counts as bought; any other value, null included, goes on to the
        // sale.
        if ("1".equals(courseModel.getIsPaid())) {
            // The course id and the purchased flag are passed as the "courseid" and "isPurchased"
            // extras.
            startActivity(new Intent(this, MyCourseActivity.class).putExtra("courseid", courseModel.getId()).putExtra("isPurchased", "1"));
        } else if (!AppUtils.isEmpty(courseModel.getUpSellModelList())) {
            course = courseModel;
            // The course is kept in course before the sheet opens, so the add-on choice can refer
            // to it later.
            showUpSell(courseModel, new SharedClickListener(this, courseModel));
        } else {
            // The price must be whole rupees: "499" becomes 49900 paise, while "499.00" throws
            // NumberFormatException. Prices above 21474836 rupees overflow the int once multiplied
            // by 100.
            openUpSellPaymentSheet(Integer.parseInt(courseModel.getId()), PurchaseType.Course.getKey(), courseModel.getCourseName(),
                    Integer.parseInt(courseModel.getPrice()) * 100, 0, 0,
                    new PaymentDetailsModel(courseModel.getPriceKicker(), courseModel.getCourseThumbnail()));
        }
    }

    // amountPaise: the course with its add-ons in paise
    public void openUpSellPaymentSheet(int id, int type, String name, int amountPaise, int studyMaterial, int book, PaymentDetailsModel details) {
        // Integer division drops leftover paise: 49950 becomes "499".
        openPaymentSheet(id, type, name, String.valueOf(amountPaise / 100), this, studyMaterial, book, details);
    }
}
