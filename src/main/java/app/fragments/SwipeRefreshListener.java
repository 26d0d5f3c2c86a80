/*
 * On a pull-to-refresh, reloads the test titles for the fragment's series, passing "-1" as the
 * subject when the fragment has no subject id.
 */
package app.fragments;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/** Pull to refresh on the test-series page: the tests are loaded again. */
public class SwipeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    private final QuizTestTitleFragment fragment;

    public SwipeRefreshListener(QuizTestTitleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        String subjectId = fragment.getSubjectId();
        fragment.testSeriesViewModel.loadTestTitles(fragment, fragment.testSeriesModel.getId(), subjectId == null ? "-1" : subjectId);
    }
}
