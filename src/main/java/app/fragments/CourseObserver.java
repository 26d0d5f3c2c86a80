/*
 * One object holds both roles for a category page. As an observer it passes each non-null
 * sub-category response to the page. As a refresh listener it shows loading and asks the shared
 * view model to fetch courses for that page.
 */
package app.fragments;

import androidx.lifecycle.Observer;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.tornevo.core.model.CourseSubCategoryResponse;

/**
 * The sub-categories arriving for a category page (0: after a load, 2: from the cached courses) and
 * its pull-to-refresh (1), which loads the courses again.
 */
public class CourseObserver implements Observer<CourseSubCategoryResponse>, SwipeRefreshLayout.OnRefreshListener {

    /**
     * The page whose views receive the results and whose sharedCourseViewModel is used for
     * refresh.
     */
    private final CourseCategoryFragment fragment;

    // Both roles are in this one class, so id only names the caller's use
    public CourseObserver(CourseCategoryFragment fragment, int id) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(CourseSubCategoryResponse response) {
        // Null emissions are skipped, so the page keeps what it shows.
        if (response != null) {
            fragment.showSubCategories(response);
        }
    }

    @Override
    public void onRefresh() {
        // Loading is shown first, then the fetch runs with the page as its target.
        fragment.showLoading();
        fragment.sharedCourseViewModel.fetchCourses(fragment);
    }
}
