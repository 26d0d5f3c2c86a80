/*
 * Passes classId to the parent; the empty constructor lets Android recreate the fragment.
 */
package fragments;

// app.fragments.ClassCourseFragment under the name CourseActivity imports it by
public class ClassCourseFragment extends app.fragments.ClassCourseFragment {

    public ClassCourseFragment(int classId) {
        super(classId);
    }

    public ClassCourseFragment() {
    }
}
