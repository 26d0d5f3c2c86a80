/*
 * Shares a test series when the info button of its row is clicked, through the adapter's
 * shareListener.
 */
package app.ui.adapters;

import android.view.View;

import com.tornevo.core.model.QuizTestSeriesDataModel;

/** The info button of a test-series row: the series is shared. */
public class SeriesInfoClickListener implements View.OnClickListener {

    private final TestSeriesAdapter adapter;
    private final QuizTestSeriesDataModel series;

    public SeriesInfoClickListener(TestSeriesAdapter adapter, int position, QuizTestSeriesDataModel series) {
        this.adapter = adapter;
        this.series = series;
    }

    @Override
    public void onClick(View v) {
        // shareListener is read from the adapter at click time rather than captured when the
        // listener is built.
        adapter.shareListener.shareTestSeries(series);
    }
}
