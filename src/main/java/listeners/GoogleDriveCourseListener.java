package listeners;

import android.app.Activity;

/** The Google Drive course store: opens the chosen course and buys it. */
public interface GoogleDriveCourseListener {

    void openCourseDetail();

    // price in rupees
    void startCoursePurchase(int parentId, int itemType, String courseName, String price, Activity activity);
}
