/*
 * Three calls the Drive store makes on its host: open the detail page, start a course purchase,
 * and bind a coupon row to an item.
 */
package listeners;

import android.app.Activity;
import android.view.View;

/** The Google Drive course store: opens the chosen course and buys it. */
public interface GoogleDriveCourseListener {

    void openCourseDetail();

    // price in rupees
    void startCoursePurchase(int parentId, int itemType, String courseName, String price, Activity activity);

    // The coupon row of the course detail page, for the item (type, id)
    void bindCouponLayout(View couponRow, int itemType, int itemId);
}
