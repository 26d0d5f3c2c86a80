package fragments;

// app.fragments.CourseFragment under the name CourseActivity imports it by
public class CourseFragment extends app.fragments.CourseFragment {
}
