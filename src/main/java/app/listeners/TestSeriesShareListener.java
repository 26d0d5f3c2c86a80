/*
 * A single callback that receives the test series to share.
 */
package app.listeners;

import com.tornevo.core.model.QuizTestSeriesDataModel;

/** Shares a test series of a list. */
public interface TestSeriesShareListener {

    void shareTestSeries(QuizTestSeriesDataModel series);
}
