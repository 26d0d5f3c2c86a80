/*
 * Passes either a category name or a category item to the matching parent constructor; the empty
 * constructor lets Android recreate the fragment.
 */
package fragments;

import com.tornevo.core.model.CourseCategoryItem;

// app.fragments.CourseCategoryFragment under the name CourseActivity imports it by
public class CourseCategoryFragment extends app.fragments.CourseCategoryFragment {

    public CourseCategoryFragment(String category) {
        super(category);
    }

    public CourseCategoryFragment(CourseCategoryItem item) {
        super(item);
    }

    public CourseCategoryFragment() {
    }
}
