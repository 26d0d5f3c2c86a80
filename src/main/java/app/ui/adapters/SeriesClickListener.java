/*
 * Opens a test series when its row is clicked, through the adapter's openListener.
 */
package app.ui.adapters;

import android.view.View;

import com.tornevo.core.model.QuizTestSeriesDataModel;

/** A test-series row: the series opens. */
public class SeriesClickListener implements View.OnClickListener {

    private final TestSeriesAdapter adapter;
    private final QuizTestSeriesDataModel series;

    public SeriesClickListener(TestSeriesAdapter adapter, QuizTestSeriesDataModel series) {
        this.adapter = adapter;
        this.series = series;
    }

    @Override
    public void onClick(View v) {
        // openListener is read from the adapter at click time, so whatever listener the adapter
        // holds then is the one called.
        adapter.openListener.openTestSeries(series);
    }
}
