package app.cart;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.fragments.BookOrderDetailFragment;

import com.tornevo.achievers_academy.R;
import com.tornevo.core.activity.OfflineCenterCoursesActivity;
import com.tornevo.core.model.OfflineCenterCourseModel;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Handles the two choices in the offline-course bottom sheet: buy the course alone, or buy it with
 * its book.
 */
public final class OfflineCourseClickListener implements View.OnClickListener {

    // chooses the action performed by this listener
    public final int type;
    public final OfflineCenterCoursesActivity activity;
    public final BottomSheetDialog bottomSheet;
    public final OfflineCenterCourseModel course;

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            // Course only. isBookSelected is set to 0 before startPurchase reads it as its last
            // argument.
            case 0:
                OfflineCenterCoursesActivity offlineCenterCoursesActivity = this.activity;
                BottomSheetDialog bottomSheetDialog = this.bottomSheet;
                OfflineCenterCourseModel offlineCenterCourseModel = this.course;
                bottomSheetDialog.dismiss();
                offlineCenterCoursesActivity.isBookSelected = 0;
                // getId() must be a numeric string, or parseInt throws NumberFormatException after
                // the sheet has already been dismissed.
                offlineCenterCoursesActivity.startPurchase(Integer.parseInt(offlineCenterCourseModel.getId()), 1, offlineCenterCourseModel.getCourseName(), offlineCenterCourseModel, offlineCenterCoursesActivity, 0, offlineCenterCoursesActivity.isBookSelected);
                return;
            // Course plus book. Instead of buying directly, this opens BookOrderDetailFragment
            // with both prices.
            default:
                OfflineCenterCoursesActivity offlineCenterCoursesActivity2 = this.activity;
                BottomSheetDialog bottomSheetDialog2 = this.bottomSheet;
                OfflineCenterCourseModel offlineCenterCourseModel2 = this.course;
                bottomSheetDialog2.dismiss();
                offlineCenterCoursesActivity2.isBookSelected = 1;
                Bundle bundle = new Bundle();
                bundle.putInt("id", Integer.parseInt(offlineCenterCourseModel2.getId()));
                bundle.putInt("itemType", 1);
                bundle.putString("courseName", offlineCenterCourseModel2.getCourseName());
                bundle.putString("amount", offlineCenterCourseModel2.getPrice());
                // getBook() must be non-null on this path.
                bundle.putString("bookAmount", offlineCenterCourseModel2.getBook().getDiscountPrice());
                bundle.putInt("isBookSelected", offlineCenterCoursesActivity2.isBookSelected);
                // Tells the fragment which screen opened it.
                bundle.putString("activity", "OfflineCenterCoursesActivity");
                Fragment fragment = new BookOrderDetailFragment();
                fragment.setArguments(bundle);
                // The container is prepared before the transaction targets
                // R.id.offlineCenterFragmentLayout under the tag "BOOK_ORDER_DETAIL".
                offlineCenterCoursesActivity2.prepareFragmentLayout();
                offlineCenterCoursesActivity2.fragmentTransaction = offlineCenterCoursesActivity2.fragmentManager.beginTransaction();
                offlineCenterCoursesActivity2.fragmentTransaction.add(R.id.offlineCenterFragmentLayout, fragment, "BOOK_ORDER_DETAIL");
                offlineCenterCoursesActivity2.fragmentTransaction.addToBackStack("BOOK_ORDER_DETAIL");
                offlineCenterCoursesActivity2.fragmentTransaction.commit();
                return;
        }
    }

    public OfflineCourseClickListener(OfflineCenterCoursesActivity offlineCenterCoursesActivity, BottomSheetDialog bottomSheetDialog, OfflineCenterCourseModel offlineCenterCourseModel, int i) {
        this.type = i;
        this.activity = offlineCenterCoursesActivity;
        this.bottomSheet = bottomSheetDialog;
        this.course = offlineCenterCourseModel;
    }

}
