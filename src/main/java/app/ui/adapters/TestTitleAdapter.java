/*
 * Lists the tests of a series through ItemAdapter, with each row's second line giving its state.
 * The state comes from the listener's test paper and from isPurchaseRequired, which weighs the
 * series' paid flag against the test's free flag. A tap marks the callback for refresh and then
 * passes the test and its purchase need to the listener.
 */
package app.ui.adapters;

import android.app.Activity;

import com.tornevo.achievers_academy.R;
import com.tornevo.core.model.TestPaperModel;
import com.tornevo.core.model.TestSeriesModel;
import com.tornevo.core.model.TestSubjectiveModel;
import com.tornevo.core.model.TestTitleModel;

import java.util.ArrayList;
import java.util.List;

import listener.TestSeriesCallback;

/** The tests of a series, each with its state: completed, locked until the series is bought, or open. */
public class TestTitleAdapter extends ItemAdapter<TestTitleModel> {

    public interface TestTitleListener {
        void onTestClick(TestTitleModel test, boolean isPurchaseRequired);

        boolean isPurchased(TestTitleModel test);

        /**
         * getSubtitle dereferences the result, so it must not be null for any listed test.
         */
        TestPaperModel getTestPaper(TestTitleModel test);

        void openSubjectiveTest(TestSubjectiveModel subjective);
    }

    public final Activity activity;
    public final TestTitleListener listener;
    public final TestSeriesModel series;
    public final TestSeriesCallback callback;

    public TestTitleAdapter(Activity activity, TestTitleListener listener, TestSeriesModel series, TestSeriesCallback callback, List<TestTitleModel> items) {
        this.activity = activity;
        this.listener = listener;
        this.series = series;
        this.callback = callback;
        // A null list keeps whatever rows ItemAdapter starts with; otherwise the caller's list is
        // kept by reference.
        if (items != null) {
            this.items = items;
        }
    }

    // A copy, so that later pages are not added to the list the tests came from
    public void updateItems(List<TestTitleModel> tests) {
        // The copy is made before notifying, and it replaces the list rather than appending to it.
        items = new ArrayList<>(tests);
        notifyDataSetChanged();
    }

    /**
     * Ids are row positions, so a test keeps its id only while its place in the list does not
     * change.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    // A paid test of a series the user has not bought
    public boolean isPurchaseRequired(TestTitleModel test) {
        // Locked only when the series flag is exactly "0" and the test flag is not "1". For
        // example, "0" with "0" is locked, "0" with "1" is open, and "1" with anything is open.
        return "0".equals(series.getIsPaid()) && !"1".equals(test.getFreeFlag());
    }

    @Override
    public String getTitle(TestTitleModel test) {
        return test.getTitle();
    }

    @Override
    public String getSubtitle(TestTitleModel test) {
        // Completion is checked first, so a completed test reads as completed even when it would
        // be locked.
        int state = listener.getTestPaper(test).isCompleted ? R.string.test_completed
                : isPurchaseRequired(test) ? R.string.test_locked : R.string.test_open;
        return activity.getString(state);
    }

    @Override
    public void open(TestTitleModel test) {
        // The state may change on the test screen; the list is loaded again on return
        callback.markNeedsRefresh();
        // The purchase need is worked out at tap time, so the listener can send a locked test to
        // purchase instead of opening it.
        listener.onTestClick(test, isPurchaseRequired(test));
    }
}
