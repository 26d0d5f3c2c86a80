package fragments;

// BookOrderDetailFragment under the name CourseActivity creates it by
public class BookOrderFragment extends app.fragments.BookOrderDetailFragment {
}
