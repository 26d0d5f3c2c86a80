/*
 * The series contents arrive as three separate lists: titles, PDFs and subjective tests. showError
 * reports a failed load, and setLoading switches the wait state.
 */
package listener;

import com.tornevo.core.model.TestPdfModel;
import com.tornevo.core.model.TestSubjectiveModel;
import com.tornevo.core.model.TestTitleModel;

import java.util.List;

/** A screen that shows what a test series holds; QuizTestSeriesViewModel answers it. */
public interface TestTitleView {

    void showTestTitles(List<TestTitleModel> titles, List<TestPdfModel> pdfs, List<TestSubjectiveModel> subjectives);

    // The series could not be loaded
    void showError();

    void setLoading(boolean loading);
}
