/*
 * Specialises the paged series list to PDFs. Its adapter is TestPdfAdapter, its next-page step is
 * an ActionRunnable on this fragment, and it keeps only the PDF list from the loaded series data.
 */
package app.fragments;

import com.tornevo.core.model.TestPdfModel;
import com.tornevo.core.model.TestSubjectiveModel;
import com.tornevo.core.model.TestTitleModel;

import java.util.List;

import app.ui.adapters.ActionRunnable;
import app.ui.adapters.TestPdfAdapter;

/** The PDFs of a series. */
public class TestPdfFragment extends TestListFragment<TestPdfModel, TestPdfAdapter> {

    @Override
    public TestPdfAdapter createAdapter() {
        return new TestPdfAdapter(this);
    }

    @Override
    public Runnable nextPage() {
        return new ActionRunnable(this);
    }

    @Override
    public void showTestTitles(List<TestTitleModel> titles, List<TestPdfModel> pdfs, List<TestSubjectiveModel> subjectives) {
        show(pdfs);
    }
}
