/*
 * Handles the two choices in an offline-center course bottom sheet; both dismiss the sheet first
 * and then store the choice in the activity's isBookSelected flag before acting on it. Type 0 buys
 * the course alone, passing the parsed id, item type 1 and flag 0 to the activity's startPurchase.
 * Any other type sets the flag to 1 and opens a book order detail fragment over the activity,
 * passing the course and book prices in its arguments.
 */
package app.cart;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.fragments.BookOrderDetailFragment;

import com.tornevo.achievers_academy.R;
import com.tornevo.core.activity.OfflineCenterCoursesActivity;
import com.tornevo.core.model.OfflineCenterCourseModel;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class OfflineCourseClickListener implements View.OnClickListener {

    // chooses the action performed by this listener
    public final int type;
    public final OfflineCenterCoursesActivity activity;
    public final BottomSheetDialog bottomSheet;
    /**
     * The course chosen in the sheet; its id, name, price and book fields feed both branches.
     */
    public final OfflineCenterCourseModel course;

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                OfflineCenterCoursesActivity offlineCenterCoursesActivity = this.activity;
                BottomSheetDialog bottomSheetDialog = this.bottomSheet;
                OfflineCenterCourseModel offlineCenterCourseModel = this.course;
                bottomSheetDialog.dismiss();
                offlineCenterCoursesActivity.isBookSelected = 0;
                // The course id is held as a string and parsed here, so a non-numeric id throws
                // NumberFormatException before any purchase starts.
                offlineCenterCoursesActivity.startPurchase(Integer.parseInt(offlineCenterCourseModel.getId()), 1, offlineCenterCourseModel.getCourseName(), offlineCenterCourseModel, offlineCenterCoursesActivity, 0, offlineCenterCoursesActivity.isBookSelected);
                return;
            default:
                OfflineCenterCoursesActivity coursesActivity = this.activity;
                BottomSheetDialog sheet = this.bottomSheet;
                OfflineCenterCourseModel courseWithBook = this.course;
                sheet.dismiss();
                coursesActivity.isBookSelected = 1;
                Bundle bundle = new Bundle();
                bundle.putInt("id", Integer.parseInt(courseWithBook.getId()));
                bundle.putInt("itemType", 1);
                bundle.putString("courseName", courseWithBook.getCourseName());
                bundle.putString("amount", courseWithBook.getPrice());
                // The book amount is the book's discounted price, so this branch needs getBook()
                // to return a non-null book.
                bundle.putString("bookAmount", courseWithBook.getBook().getDiscountPrice());
                bundle.putInt("isBookSelected", coursesActivity.isBookSelected);
                bundle.putString("activity", "OfflineCenterCoursesActivity");
                Fragment fragment = new BookOrderDetailFragment();
                fragment.setArguments(bundle);
                coursesActivity.prepareFragmentLayout();
                coursesActivity.fragmentTransaction = coursesActivity.fragmentManager.beginTransaction();
                coursesActivity.fragmentTransaction.add(R.id.offlineCenterFragmentLayout, fragment, "BOOK_ORDER_DETAIL");
                // Adding the transaction to the back stack under the same tag lets the Back button
                // pop the fragment off again.
                coursesActivity.fragmentTransaction.addToBackStack("BOOK_ORDER_DETAIL");
                coursesActivity.fragmentTransaction.commit();
                return;
        }
    }

    public OfflineCourseClickListener(OfflineCenterCoursesActivity offlineCenterCoursesActivity, BottomSheetDialog bottomSheetDialog, OfflineCenterCourseModel offlineCenterCourseModel, int type) {
        this.type = type;
        this.activity = offlineCenterCoursesActivity;
        this.bottomSheet = bottomSheetDialog;
        this.course = offlineCenterCourseModel;
    }

}
