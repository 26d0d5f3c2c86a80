/*
 * Robolectric test of GoogleDriveCourseFragment. Category and sub-category arrive as fragment
 * arguments and filter the SSC drive courses to those of the sub-category, with "All" listing
 * every one. A tapped course is saved to shared preferences as JSON under
 * SELECTED_GOOGLE_DRIVE_COURSE.
 */
package app.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tornevo.achievers_academy.R;
import com.tornevo.core.AppTestSupport;
import com.tornevo.core.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GoogleDriveCourseFragmentTest {

    /**
     * Builds a page for SSC and the given sub-category, sets its arguments before it is shown and
     * waits until its list has an adapter.
     */
    private static GoogleDriveCourseFragment open(MainActivity main, String subCategory) {
        GoogleDriveCourseFragment page = new GoogleDriveCourseFragment();
        Bundle arguments = new Bundle();
        arguments.putString("category", "SSC");
        arguments.putString("sub_category", subCategory);
        // The arguments are set before showPage, so the fragment has them when it is created.
        page.setArguments(arguments);
        main.showPage(page);
        AppTestSupport.waitFor(() -> page.recyclerView != null && page.recyclerView.getAdapter() != null);
        return page;
    }

    @Test
    public void driveCoursesOfTheSubCategoryAreListedAndTheChosenOneKept() throws Exception {
        AppTestSupport.startBackend();
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // "All" lists both SSC drive courses.
        assertEquals(2, open(main, "All").recyclerView.getAdapter().getItemCount());

        RecyclerView english = open(main, "English").recyclerView;
        assertEquals(1, english.getAdapter().getItemCount());
        // The click needs the single row laid out as a child of the list.
        AppTestSupport.waitFor(() -> english.getChildCount() == 1);
        assertEquals("SSC English Notes  ₹249", ((TextView) english.getChildAt(0)).getText().toString());
        english.getChildAt(0).performClick();
        // The saved JSON identifies the tapped course by its id, "202".
        assertTrue(main.sharedPrefs.getString("SELECTED_GOOGLE_DRIVE_COURSE", "").contains("\"id\":\"202\""));
    }
}
