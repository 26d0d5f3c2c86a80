package fragments;

// app.fragments.StackCoursesFragment under the name CourseActivity imports it by
public class StackCoursesFragment extends app.fragments.StackCoursesFragment {
}
