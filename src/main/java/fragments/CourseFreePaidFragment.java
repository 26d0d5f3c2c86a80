package fragments;

// app.fragments.CourseFreePaidFragment under the name CourseActivity imports it by
public class CourseFreePaidFragment extends app.fragments.CourseFreePaidFragment {
}
