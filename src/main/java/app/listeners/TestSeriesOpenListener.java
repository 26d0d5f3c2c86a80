/*
 * A single callback that receives the test series to open.
 */
package app.listeners;

import com.tornevo.core.model.QuizTestSeriesDataModel;

/** Opens a test series of a list. */
public interface TestSeriesOpenListener {

    void openTestSeries(QuizTestSeriesDataModel series);
}
