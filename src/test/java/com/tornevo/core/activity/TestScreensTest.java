/*
 * Robolectric tests of the test-series screens. setUp opens NewTestTitleActivity with "testid" 201
 * against the backend started through AppTestSupport. Each test then clicks rows and builds the
 * next activity from the intent the previous screen started (getNextStartedActivity), so every
 * step depends on the one before it. The question, section and score values asserted here come
 * from the data the backend serves for that series.
 */
package com.tornevo.core.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.tornevo.achievers_academy.R;
import com.tornevo.core.AppTestSupport;
import com.tornevo.core.model.TestPdfModel;
import com.tornevo.core.model.TestSubjectiveModel;
import com.tornevo.core.utils.PaymentHelper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.fragments.QuizTestTitleFragment;
import app.fragments.TestPdfFragment;
import app.fragments.TestSubjectiveFragment;
import app.ui.adapters.ActionRunnable;
import app.ui.adapters.ItemAdapter;

@RunWith(RobolectricTestRunner.class)
public class TestScreensTest {

    /**
     * Rebuilt for every test by setUp, so neither test sees the other's activity.
     */
    private ActivityController<NewTestTitleActivity> controller;

    @Before
    public void setUp() throws Exception {
        // The backend is started before the activity is built, so whatever the activity requests
        // during setup has a server to answer.
        AppTestSupport.startBackend();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewTestTitleActivity.class).putExtra("testid", 201);
        controller = Robolectric.buildActivity(NewTestTitleActivity.class, intent).setup();
        // setup() can return before the title fragment and its list exist, and both tests use them
        // at once, so setUp waits for both fields.
        AppTestSupport.waitFor(() -> controller.get().testTitleFragment != null && controller.get().testTitleFragment.recyclerList != null);
    }

    /**
     * A RecyclerView binds a view holder only after layout, so findViewHolderForAdapterPosition
     * gives null until then. The cast assumes the list's adapter is an ItemAdapter.
     */
    private static ItemAdapter.ItemViewHolder row(RecyclerView list, int position) {
        AppTestSupport.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return (ItemAdapter.ItemViewHolder) list.findViewHolderForAdapterPosition(position);
    }

    /**
     * Each model has only its title set, numbered from 1, so index 24 of a list built here holds
     * "Entry 25".
     */
    private static <T> List<T> entries(Class<T> type, int count) {
        List<T> entries = new ArrayList<>();
        for (int i = 1; i <= count; i++) {
            entries.add(new Gson().fromJson("{\"title\":\"Entry " + i + "\"}", type));
        }
        return entries;
    }

    @Test
    public void testIsTakenWithItsPaletteAndShowsCompletedAfterwards() {
        NewTestTitleActivity series = controller.get();
        QuizTestTitleFragment page = series.testTitleFragment;
        row(page.binding.testTitleList, 0).actionView.performClick();
        TestActivity test = Robolectric.buildActivity(TestActivity.class, shadowOf(series).getNextStartedActivity()).setup().get();
        AppTestSupport.waitFor(() -> test.questions.size() == 3);
        assertTrue(test.questionText.getText().toString().startsWith("Q1. What is 15% of 200?"));
        test.options.check(2);

        test.findViewById(R.id.palette_button).performClick();
        TextView secondTab = test.paletteDialog.findViewById(R.id.second_tab);
        secondTab.performClick();
        assertEquals(1, test.selectedTab);
        // getTextSize is in pixels, and dividing by scaledDensity turns it back into sp. The tab
        // is expected at 16sp, within 0.01.
        assertEquals(16.0f, secondTab.getTextSize() / test.getResources().getDisplayMetrics().scaledDensity, 0.01f);
        RecyclerView palette = test.paletteDialog.findViewById(R.id.palette_list);
        // Only the unanswered questions 2 and 3
        assertEquals(2, palette.getAdapter().getItemCount());
        AppTestSupport.waitFor(() -> palette.findViewHolderForAdapterPosition(1) != null);
        // The palette lists only questions 2 and 3, so position 1 is question 3, which the next
        // assertion checks.
        palette.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(test.questionText.getText().toString().startsWith("Q3."));

        test.findViewById(R.id.submit_button).performClick();
        assertEquals("You scored 1 of 3", ShadowToast.getTextOfLatestToast());
        assertTrue(test.isFinishing());
        // Back on the series' page, its tests are loaded again and the test shows as completed
        controller.pause().resume();
        String completed = test.getString(R.string.test_completed);
        // The reload after resume finishes later, and the row is looked up again on every check
        // because the list may rebind its holders.
        AppTestSupport.waitFor(() -> completed.equals(row(page.binding.testTitleList, 0).subtitleView.getText().toString()));

        // A test with sections starts on the chosen section's questions
        row(page.binding.testTitleList, 1).actionView.performClick();
        TestSectionActivity sections = Robolectric.buildActivity(TestSectionActivity.class, shadowOf(series).getNextStartedActivity()).setup().get();
        ListView list = sections.findViewById(R.id.list);
        // The section list gets its adapter only once the sections arrive. Position 1 below is the
        // second of the two sections.
        AppTestSupport.waitFor(() -> list.getAdapter() != null && list.getCount() == 2);
        shadowOf(list).performItemClick(1);
        TestActivity english = Robolectric.buildActivity(TestActivity.class, shadowOf(sections).getNextStartedActivity()).setup().get();
        AppTestSupport.waitFor(() -> english.questions.size() == 1);
        assertTrue(english.questionText.getText().toString().contains("synonym"));
    }

    @Test
    public void pdfAndSubjectivePagesAppendTheirNextPage() {
        NewTestTitleActivity series = controller.get();
        series.tabs.selectTab(series.tabs.getTabAt(1));
        // Selecting a tab replaces the fragment in R.id.container, so the lookup returns the tab's
        // own fragment.
        TestPdfFragment pdfs = (TestPdfFragment) series.getSupportFragmentManager().findFragmentById(R.id.container);
        AppTestSupport.waitFor(() -> pdfs.recyclerList != null);
        pdfs.show(entries(TestPdfModel.class, 30));
        // Of 30 entries, show keeps the first 10.
        assertEquals(10, pdfs.recyclerAdapter.getItemCount());
        // At the end of the list: a loading row, then the next fifteen
        ((RecyclerView) pdfs.getView().findViewById(R.id.list)).scrollToPosition(9);
        // Scrolling to the last shown row adds one loading row: 10 + 1 = 11.
        AppTestSupport.waitFor(() -> pdfs.recyclerAdapter.getItemCount() == 11);
        // Advancing the main looper's clock by 600 ms lets the delayed append run. It removes the
        // loading row and adds the next 15, for 10 + 15 = 25.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(25, pdfs.recyclerAdapter.getItemCount());
        assertEquals("Entry 25", pdfs.recyclerAdapter.items.get(24).getTitle());

        series.tabs.selectTab(series.tabs.getTabAt(2));
        TestSubjectiveFragment subjectives = (TestSubjectiveFragment) series.getSupportFragmentManager().findFragmentById(R.id.container);
        AppTestSupport.waitFor(() -> subjectives.recyclerList != null);
        RecyclerView list = subjectives.getView().findViewById(R.id.list);
        row(list, 1).actionView.performClick();
        TestSubjectiveActivity subjective = Robolectric.buildActivity(TestSubjectiveActivity.class, shadowOf(series).getNextStartedActivity()).setup().get();
        assertTrue(((TextView) subjective.findViewById(R.id.question)).getText().toString().contains("road safety"));
        // Fewer than a page left: the rest is appended
        subjectives.show(entries(TestSubjectiveModel.class, 12));
        // The loading row is added by hand, and the runnable is run directly rather than after a
        // delay. Of 12 entries, 10 are shown and the remaining 2 are appended in place of the null
        // row, giving 12.
        subjectives.recyclerAdapter.items.add(null);
        new ActionRunnable(subjectives).run();
        assertEquals(12, subjectives.recyclerAdapter.getItemCount());

        Dialog dialog = new Dialog(series);
        // ActionRunnable also takes a PaymentHelper, and running it shows the helper's dialog.
        new ActionRunnable(new PaymentHelper(dialog)).run();
        assertTrue(dialog.isShowing());
    }
}
