package fragments;

// app.fragments.GoogleDriveCourseDetailFragment under the name GoogleDriveCourseActivity imports it by
public class GoogleDriveCourseDetailFragment extends app.fragments.GoogleDriveCourseDetailFragment {
}
