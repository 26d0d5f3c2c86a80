package fragments;

// app.fragments.CourseDetailFragment under the name CourseActivity imports it by
public class CourseDetailFragment extends app.fragments.CourseDetailFragment {
}
