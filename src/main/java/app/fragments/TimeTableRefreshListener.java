/*
 * Forwards a swipe-to-refresh on the timetable to the refresh method of the fragment held in the
 * public final field.
 */
package app.fragments;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/** Pulling the timetable down loads it again. */
public final class TimeTableRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public final TimeTableVideoFragment fragment;

    public TimeTableRefreshListener(TimeTableVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.refresh();
    }
}
