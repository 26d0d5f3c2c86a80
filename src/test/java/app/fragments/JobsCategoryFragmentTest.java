/*
 * Robolectric test of JobsCategoryFragment opened from the navigation drawer. It checks the
 * heading, the three tabs and each tab page's job count, then the text of a result row. It also
 * checks that rebuilding the fragment's view neither doubles its tabs nor its pages.
 */
package app.fragments;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.tornevo.achievers_academy.R;
import com.tornevo.core.AppTestSupport;
import com.tornevo.core.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JobsCategoryFragmentTest {

    @Test
    public void drawerOpensThreeJobAlertTabsEachWithItsJobs() throws Exception {
        AppTestSupport.startBackend();
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_job_alerts, 0);
        AppTestSupport.waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.container) != null);
        JobsCategoryFragment jobs = (JobsCategoryFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
        assertEquals("Job Alerts", jobs.binding.jobsHeading.getText().toString());
        TabLayout tabs = jobs.binding.jobsTabs;
        assertEquals(3, tabs.getTabCount());
        assertEquals(main.getString(R.string.admit_card), tabs.getTabAt(2).getText().toString());

        // Expected rows per tab, in tab order: 2, 1 and 1.
        int[] counts = {2, 1, 1};
        for (int tab = 0; tab < 3; tab++) {
            Fragment page = jobs.fragments.get(tab);
            ListView list = page.requireView().findViewById(R.id.list);
            // The count is copied to a local so the lambda below can capture it.
            int expected = counts[tab];
            // The lists fill asynchronously, so each count is waited for.
            AppTestSupport.waitFor(() -> list.getCount() == expected);
        }
        ListView results = jobs.fragments.get(1).requireView().findViewById(R.id.list);
        // A row's text is the job's title and its date on a second line.
        assertEquals("IBPS PO Prelims result\nOut on 2 June", ((TextView) results.getAdapter().getView(0, null, results)).getText().toString());

        // Its view made again, as on coming back to it: still three tabs
        main.getSupportFragmentManager().beginTransaction().detach(jobs).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(jobs).commitNow();
        assertEquals(3, jobs.binding.jobsTabs.getTabCount());
        // Three, not six, shows that the rebuilt view did not add its tabs or pages a second time.
        assertEquals(3, jobs.fragments.size());
    }
}
