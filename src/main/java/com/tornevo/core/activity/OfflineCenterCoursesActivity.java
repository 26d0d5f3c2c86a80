/*
 * Lists offline-centre courses with their prices through showItems; a tap opens a bottom sheet
 * with two ways to buy. Each way is an OfflineCourseClickListener flagged 0 for the course only or
 * 1 for the course with its book. The course alone goes through startPurchase; the book goes
 * through the order form, which prepareFragmentLayout reveals and whose Place order calls
 * onPurchaseRequested. Both paths end in openPaymentSheet with empty payment details, and
 * couponListener supplies the sheet's coupon row.
 */
package com.tornevo.core.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.tornevo.achievers_academy.R;
import com.tornevo.core.model.OfflineCenterCourseModel;
import com.tornevo.core.model.PaymentDetailsModel;

import app.cart.BottomSheetHelper;
import app.cart.CouponApplyListener;
import app.cart.OfflineCourseClickListener;
import app.cart.PaymentSheetActivity;
import app.layouts.BottomSheetBinding;
import listeners.PurchaseRequestListener;
import network.ApiClient;

/** The courses of the offline centres; each is bought alone, or with its book through the order form. */
public class OfflineCenterCoursesActivity extends PaymentSheetActivity implements PurchaseRequestListener {

    // 1 when the book is bought with the course
    public int isBookSelected;
    /**
     * Set in onCreate, before any option can be tapped.
     */
    public FragmentManager fragmentManager;
    public FragmentTransaction fragmentTransaction;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offline_center);
        fragmentManager = getSupportFragmentManager();
        // Each label joins name and price, so a course priced 2500 shows its name, two spaces and
        // ₹2500.
        showItems(getString(R.string.offline_courses), ApiClient.getInstance().getApiService().getOfflineCourses(),
                course -> course.getCourseName() + "  ₹" + course.getPrice(), this::showOptions);
    }

    // The sheet with the two ways to buy the course
    public void showOptions(OfflineCenterCourseModel course) {
        // A new sheet and new listeners are made on every tap, so each sheet is bound to the
        // course it shows.
        BottomSheetBinding binding = BottomSheetBinding.inflate(getLayoutInflater());
        BottomSheetDialog sheet = new BottomSheetDialog(this, R.style.SheetDialog);
        BottomSheetHelper.setupBottomSheet(binding, sheet, true);
        binding.titleText.setText(course.getCourseName());
        binding.priceText.setText("₹" + course.getPrice());
        binding.primaryButton.setText(R.string.course_only);
        binding.primaryButton.setOnClickListener(new OfflineCourseClickListener(this, sheet, course, 0));
        binding.secondaryButton.setText(R.string.course_with_book);
        // A course without a book hides the with-book option, leaving only course only; the
        // listener is still attached to the hidden button.
        binding.secondaryButton.setVisibility(course.getBook() == null ? View.GONE : View.VISIBLE);
        binding.secondaryButton.setOnClickListener(new OfflineCourseClickListener(this, sheet, course, 1));
        sheet.show();
    }

    public void startPurchase(int id, int itemType, String name, OfflineCenterCourseModel course, Activity activity, int studyMaterial, int book) {
        // The amount is always the course's own price, whatever studyMaterial and book say.
        openPaymentSheet(id, itemType, name, course.getPrice(), activity, studyMaterial, book, new PaymentDetailsModel("", ""));
    }

    // The book order form goes over the list
    public void prepareFragmentLayout() {
        // Only makes the container visible; nothing here hides it again.
        findViewById(R.id.offlineCenterFragmentLayout).setVisibility(View.VISIBLE);
    }

    // The order form's Place order: the course with its book
    @Override
    public void onPurchaseRequested(int id, int itemType, String title, String amount, Activity activity, int studyMaterial, int book) {
        // The amount is the text the order form passes, not the course price read here.
        openPaymentSheet(id, itemType, title, amount, activity, studyMaterial, book, new PaymentDetailsModel("", ""));
    }

    @Override
    public View.OnClickListener couponListener(int itemType, int itemId) {
        return new CouponApplyListener(this, itemType, itemId);
    }
}
