/*
 * Callbacks for a course load: its start, two list callbacks, its failure, and the course the user
 * picked.
 */
package listener;

import com.tornevo.core.model.CourseModel;

import java.util.List;

/** A page that asked CourseViewModel for the store's courses. */
public interface CourseListener {

    void onCoursesLoaded(List<CourseModel> courses);

    void onCourseSelected(CourseModel course);

    void onLoadStarted();

    void onCoursesReceived(List<CourseModel> courses);

    void onLoadFailed();
}
