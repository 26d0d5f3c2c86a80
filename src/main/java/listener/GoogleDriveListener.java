/*
 * Callbacks a Drive course page receives: the loaded list, a failed load, no network, and a chosen
 * course.
 */
package listener;

import com.tornevo.core.model.GoogleDriveCourseModel;

import java.util.List;

/** A page of Google Drive courses. */
public interface GoogleDriveListener {

    void onDriveLoadFailed();

    void onDriveCoursesLoaded(List<GoogleDriveCourseModel> courses);

    void onDriveCourseSelected(GoogleDriveCourseModel course);

    void showNoNetwork();
}
