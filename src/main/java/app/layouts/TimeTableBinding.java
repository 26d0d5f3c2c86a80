/*
 * Holds the timetable screen's views as the caller hands them over: the list with its
 * pull-to-refresh wrapper, the empty-state layout and image, and a nested no-network binding.
 */
package app.layouts;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/** View binding of layout/fragment_time_table_video, built by TimeTableVideoFragment. */
public final class TimeTableBinding {

    public final LinearLayout root;
    public final RelativeLayout noLiveClassLayout;
    public final ImageView noLiveCourseImage;
    public final NoNetworkBinding noNetwork;
    public final RecyclerView timetableList;
    public final SwipeRefreshLayout timetableSwipeRefresh;

    // mode tells the layout variant; this app has one
    public TimeTableBinding(LinearLayout root, RelativeLayout noLiveClassLayout, ImageView noLiveCourseImage, NoNetworkBinding noNetwork,
                            RecyclerView timetableList, SwipeRefreshLayout timetableSwipeRefresh, int mode) {
        // Each field keeps the exact view passed in, with no lookups or checks, so the caller must
        // pass views from one inflated layout.
        this.root = root;
        this.noLiveClassLayout = noLiveClassLayout;
        this.noLiveCourseImage = noLiveCourseImage;
        this.noNetwork = noNetwork;
        this.timetableList = timetableList;
        this.timetableSwipeRefresh = timetableSwipeRefresh;
    }
}
