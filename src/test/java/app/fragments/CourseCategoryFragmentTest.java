/*
 * Robolectric tests of CourseCategoryFragment. A category with several sub-categories gets a
 * ViewPager with "All" as tab 0, and a category with one shows a single child list without tabs. A
 * page whose view is rebuilt and refreshed adds no lifecycle observers to the activity, and a
 * recreated activity shows the same category again. Each tab of the ExampurStyleCourseActivity
 * store shows its own category. Rows are compared as their full text, title and price separated by
 * two spaces.
 */
package app.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleRegistry;
import androidx.viewpager.widget.ViewPager;

import com.tornevo.achievers_academy.R;
import com.tornevo.core.AppTestSupport;
import com.tornevo.core.activity.ExampurStyleCourseActivity;
import com.tornevo.core.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class CourseCategoryFragmentTest {

    private static String row(ListView list, int position) {
        // getView with a null convertView builds a fresh row, which is expected to be a TextView.
        return ((TextView) list.getAdapter().getView(position, null, list)).getText().toString();
    }

    @Test
    public void coursesAreListedByCategoryAndSubCategory() throws Exception {
        AppTestSupport.startBackend();
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        CourseCategoryFragment banking = new CourseCategoryFragment("Banking");
        main.showPage(banking);
        AppTestSupport.waitFor(() -> banking.getView() != null);
        ViewPager pager = banking.requireView().findViewById(R.id.subcategory_viewpager);
        // The pager's adapter is set only after the courses load, so the test waits for it.
        AppTestSupport.waitFor(() -> pager.getAdapter() != null);
        // Two sub-categories: a tab for each, after "All"
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("Mains", pager.getAdapter().getPageTitle(2));
        ListView all = pager.getChildAt(0).findViewById(R.id.list);
        // The "All" tab lists both Banking courses.
        assertEquals(2, all.getCount());
        // Moving to tab 2 makes the pager create that page, hence the wait for three children.
        pager.setCurrentItem(2);
        AppTestSupport.waitFor(() -> pager.getChildCount() == 3);
        // instantiateItem returns the fragment the pager already holds for position 2.
        ListView mains = ((Fragment) pager.getAdapter().instantiateItem(pager, 2)).requireView().findViewById(R.id.list);
        assertEquals(1, mains.getCount());
        assertEquals("Banking Mains Maths  699", row(mains, 0));

        // One sub-category: its list is shown without tabs
        CourseCategoryFragment railway = new CourseCategoryFragment("Railway");
        main.showPage(railway);
        // The single sub-category's list lives in a child fragment tagged COURSE_CATEGORY, so the
        // test waits until it is added.
        AppTestSupport.waitFor(() -> railway.isAdded() && railway.getChildFragmentManager().findFragmentByTag("COURSE_CATEGORY") != null);
        // The tab area, swipe_layout, is hidden when there is only one sub-category.
        assertEquals(View.GONE, railway.requireView().findViewById(R.id.swipe_layout).getVisibility());
        ListView groupD = railway.getChildFragmentManager().findFragmentByTag("COURSE_CATEGORY").requireView().findViewById(R.id.list);
        assertEquals("Railway Exams Complete  EMI - 1500", row(groupD, 0));
        assertTrue(railway.requireView().findViewById(R.id.fragment_layout).isShown());
    }

    @Test
    public void aCategoryPageOutlivesItsViewAndTheActivity() throws Exception {
        AppTestSupport.startBackend();
        // The controller is kept so the activity can be recreated later in the test.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        CourseCategoryFragment railway = new CourseCategoryFragment("Railway");
        main.showPage(railway);
        AppTestSupport.waitFor(() -> railway.getView() != null && railway.requireView().findViewById(R.id.list) != null);
        // Its view made again, with the courses cached, and pulled to refresh: the activity holds no more observers
        int observers = ((LifecycleRegistry) main.getLifecycle()).getObserverCount();
        // Two rounds, so an observer added per round would show in the count.
        for (int i = 0; i < 2; i++) {
            // Detaching and attaching again destroys and rebuilds the fragment's view, reusing the
            // cached courses.
            main.getSupportFragmentManager().beginTransaction().detach(railway).commitNow();
            main.getSupportFragmentManager().beginTransaction().attach(railway).commitNow();
            new CourseObserver(railway, 1).onRefresh();
            // Each round waits for the refresh to finish before the next starts.
            AppTestSupport.waitFor(() -> !railway.progressDialog.isShowing());
        }
        assertEquals(observers, ((LifecycleRegistry) main.getLifecycle()).getObserverCount());
        // A failed load takes its dialog away
        railway.showLoading();
        railway.onLoadFailed();
        assertFalse(railway.progressDialog.isShowing());

        // Rotated: the page made again by the system shows the same category
        MainActivity rotated = controller.recreate().get();
        // The restored page is looked up in the container, since the system builds a new instance
        // after recreation.
        Fragment page = rotated.getSupportFragmentManager().findFragmentById(R.id.container);
        // The wait accepts either layout, so the single-list assertion that follows decides which
        // one was restored.
        AppTestSupport.waitFor(() -> page.getView() != null && (page.requireView().findViewById(R.id.fragment_layout).isShown()
                || ((ViewPager) page.requireView().findViewById(R.id.subcategory_viewpager)).getAdapter() != null));
        assertTrue(page.requireView().findViewById(R.id.fragment_layout).isShown());
        assertEquals("Railway Exams Complete  EMI - 1500", row(page.requireView().findViewById(R.id.list), 0));
    }

    @Test
    public void eachTabOfTheTabbedStoreShowsItsOwnCategory() throws Exception {
        AppTestSupport.startBackend();
        ExampurStyleCourseActivity store = AppTestSupport.fromDrawer(Robolectric.setupActivity(MainActivity.class),
                R.id.nav_course_categories, ExampurStyleCourseActivity.class);
        AppTestSupport.waitFor(() -> store.contentFragment.viewPager != null && store.contentFragment.viewPager.getAdapter() != null);
        ViewPager tabs = store.contentFragment.viewPager;
        // Railway and School have one sub-category each: each tab shows its own list
        String[] firstCourses = {"Railway Exams Complete  EMI - 1500", "Class 10 Science  0"};
        for (int tab = 1; tab <= 2; tab++) {
            tabs.setCurrentItem(tab);
            // instantiateItem returns the page fragment the pager holds for that tab.
            View page = ((Fragment) tabs.getAdapter().instantiateItem(tabs, tab)).requireView();
            AppTestSupport.waitFor(() -> page.findViewById(R.id.list) != null);
            assertEquals(firstCourses[tab - 1], row(page.findViewById(R.id.list), 0));
        }
    }
}
