/*
 * Specialises the paged series list to subjective tests, keeping only that list from the loaded
 * series data and paging it with an ActionRunnable on this fragment.
 */
package app.fragments;

import android.content.Intent;

import com.tornevo.core.activity.TestSubjectiveActivity;
import com.tornevo.core.model.TestPdfModel;
import com.tornevo.core.model.TestSubjectiveModel;
import com.tornevo.core.model.TestTitleModel;

import java.util.List;

import app.ui.adapters.ActionRunnable;
import app.ui.adapters.TestSubjectiveAdapter;

/** The subjective tests of a series; a tapped one opens on TestSubjectiveActivity. */
public class TestSubjectiveFragment extends TestListFragment<TestSubjectiveModel, TestSubjectiveAdapter> {

    @Override
    public TestSubjectiveAdapter createAdapter() {
        return new TestSubjectiveAdapter(this);
    }

    @Override
    public Runnable nextPage() {
        return new ActionRunnable(this);
    }

    @Override
    public void showTestTitles(List<TestTitleModel> titles, List<TestPdfModel> pdfs, List<TestSubjectiveModel> subjectives) {
        show(subjectives);
    }

    /**
     * The chosen test reaches the next screen only through the view model's selection, which is
     * set before the activity starts; the intent carries no extras.
     */
    public void openSubjectiveTest(TestSubjectiveModel subjective) {
        testSeriesViewModel.setSelectedSubjective(subjective);
        startActivity(new Intent(getActivity(), TestSubjectiveActivity.class));
    }
}
