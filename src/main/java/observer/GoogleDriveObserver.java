/*
 * Filters each new course list from LiveData for one Drive page and hands it on. A null list is
 * reported as no network and nothing else happens. Otherwise a fresh list keeps, in their original
 * order, the courses whose sub-category equals the page's, ignoring case, or every course when the
 * page's is "all".
 */
package observer;

import androidx.lifecycle.Observer;

import com.tornevo.core.model.GoogleDriveCourseModel;

import java.util.ArrayList;
import java.util.List;

import app.fragments.GoogleDriveCourseFragment;

/** Hands a Drive page the loaded courses of its sub-category ("All": every one); null means offline. */
public class GoogleDriveObserver implements Observer<List<GoogleDriveCourseModel>> {

    private final GoogleDriveCourseFragment fragment;
    private final String subCategory;

    public GoogleDriveObserver(GoogleDriveCourseFragment fragment, String subCategory) {
        this.fragment = fragment;
        this.subCategory = subCategory;
    }

    @Override
    public void onChanged(List<GoogleDriveCourseModel> courses) {
        if (courses == null) {
            fragment.showNoNetwork();
            return;
        }
        List<GoogleDriveCourseModel> shown = new ArrayList<>();
        for (GoogleDriveCourseModel course : courses) {
            if ("all".equalsIgnoreCase(subCategory) || course.getSubCategory().equalsIgnoreCase(subCategory)) {
                shown.add(course);
            }
        }
        // An empty result is still delivered as a list, not reported as no network.
        fragment.onDriveCoursesLoaded(shown);
    }
}
