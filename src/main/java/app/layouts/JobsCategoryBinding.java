/*
 * Holds the job alert page's heading, pager and tabs, all passed in by the caller rather than
 * looked up, with the ConstraintLayout root returned by getRoot.
 */
package app.layouts;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

/** View binding of layout/fragment_jobs_category: the job alert tabs. */
public final class JobsCategoryBinding {

    private final ConstraintLayout rootView;
    public final TextView jobsHeading;
    public final ViewPager jobsPager;
    public final TabLayout jobsTabs;

    /**
     * Stores the arguments unchanged. Linking jobsTabs to jobsPager is not done here.
     */
    public JobsCategoryBinding(ConstraintLayout rootView, TextView jobsHeading, ViewPager jobsPager, TabLayout jobsTabs) {
        this.rootView = rootView;
        this.jobsHeading = jobsHeading;
        this.jobsPager = jobsPager;
        this.jobsTabs = jobsTabs;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}
