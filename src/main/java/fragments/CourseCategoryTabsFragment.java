package fragments;

import app.fragments.CourseCategoryPagerBinding;

/** The tabbed category pages under the category chips of CourseCategoryPagerFragment. */
public class CourseCategoryTabsFragment extends CourseCategoryPagerBinding {
}
