/*
 * Holds the views of a category page: a frame for child fragments, a sub-category ViewPager, a
 * swipe-refresh wrapper and tabs. Unlike the inflating bindings, it looks nothing up. The caller
 * finds each view and passes it to the public constructor.
 */
package app.layouts;

import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

/** View binding of layout/fragment_category_course_2: a category's sub-category pages. */
public final class FragmentCategoryCourse2Binding {

    private final LinearLayout rootView;
    public final FrameLayout fragmentLayout;
    public final ViewPager subcategoryViewpager;
    public final SwipeRefreshLayout swipeLayout;
    public final TabLayout testSeriesTabs;

    /**
     * Stores each argument unchanged. Linking the tabs to the pager, for example with
     * TabLayout.setupWithViewPager, is not done here.
     */
    public FragmentCategoryCourse2Binding(LinearLayout rootView, FrameLayout fragmentLayout, ViewPager subcategoryViewpager,
                                          SwipeRefreshLayout swipeLayout, TabLayout testSeriesTabs) {
        this.rootView = rootView;
        this.fragmentLayout = fragmentLayout;
        this.subcategoryViewpager = subcategoryViewpager;
        this.swipeLayout = swipeLayout;
        this.testSeriesTabs = testSeriesTabs;
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
