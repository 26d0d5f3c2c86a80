package app.listeners;

/** The screen that lists test series (TestSeriesAdapter's third listener); the adapter calls nothing on it. */
public interface TestSeriesListener {
}
