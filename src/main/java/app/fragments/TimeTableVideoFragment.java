/*
 * Shows live classes and timetable records in one list, with a no-network view and a no-class
 * image as alternatives. onCreateView builds the binding, the list adapter, two fragment-scoped
 * view models and the swipe-refresh listener, then requests the live videos. onResume calls
 * refresh, which requests the timetable when online or reports a no-network error. Each result
 * stores its part on the shared TimeTableAdapter and redraws through showClasses, so the two loads
 * may finish in either order. Selecting a live video or a record saves it as JSON through the live
 * video view model's editor.
 */
package app.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.tornevo.achievers_academy.R;
import com.tornevo.core.model.AllRecordModel;
import com.tornevo.core.model.LiveVideoModel;

import viewmodel.LiveVideoViewModel;
import viewmodel.TimeTableCallback;
import viewmodel.TimeTableViewModel;

import app.layouts.NoNetworkBinding;
import com.google.gson.Gson;
import utils.AppUtils;
import logging.DebugLogger;
import app.layouts.TimeTableBinding;
import app.ui.adapters.TimeTableAdapter;
import listener.LiveVideoListener;
import listener.VideoSelectionListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TimeTableVideoFragment extends BaseFragment implements LiveVideoListener, VideoSelectionListener {
    public TimeTableBinding binding;
    public TimeTableViewModel viewModel;
    public LiveVideoViewModel liveVideoViewModel;
    public Activity activity;
    public Dialog loadingDialog;
    public TimeTableVideoFragment thisFragment;
    public TimeTableAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_time_table_video, container, false);
        // id always names the view being looked up, so the exception at the end reports the first
        // missing one.
        int id = R.id.no_live_class_layout;
        RelativeLayout noLiveClassLayout = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.no_live_class_layout);
        if (noLiveClassLayout != null) {
            id = R.id.no_live_course_image;
            ImageView noLiveCourseImage = (ImageView) ViewBindings.findChildViewById(view, R.id.no_live_course_image);
            if (noLiveCourseImage != null) {
                id = R.id.no_network;
                View noNetwork = ViewBindings.findChildViewById(view, R.id.no_network);
                if (noNetwork != null) {
                    NoNetworkBinding noNetworkBinding = NoNetworkBinding.bind(noNetwork);
                    id = R.id.timetable_list;
                    RecyclerView timetableList = (RecyclerView) ViewBindings.findChildViewById(view, R.id.timetable_list);
                    if (timetableList != null) {
                        id = R.id.timetable_swipe_refresh;
                        SwipeRefreshLayout timetableSwipeRefresh = (SwipeRefreshLayout) ViewBindings.findChildViewById(view, R.id.timetable_swipe_refresh);
                        if (timetableSwipeRefresh != null) {
                            binding = new TimeTableBinding((LinearLayout) view, noLiveClassLayout, noLiveCourseImage, noNetworkBinding, timetableList, timetableSwipeRefresh, 1);
                            binding.timetableList.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
                            binding.timetableList.setAdapter(adapter = new TimeTableAdapter(this));
                            // Both view models are scoped to this fragment and created before any
                            // request, because refresh and the fetch below read them.
                            viewModel = new ViewModelProvider(this).get(TimeTableViewModel.class);
                            liveVideoViewModel = new ViewModelProvider(this).get(LiveVideoViewModel.class);
                            activity = getActivity();
                            thisFragment = this;
                            loadingDialog = new Dialog(activity);
                            binding.timetableSwipeRefresh.setOnRefreshListener(new TimeTableRefreshListener(this));
                            // Live videos are fetched once per created view, while the timetable
                            // is fetched again on every resume.
                            liveVideoViewModel.fetchLiveVideos(thisFragment);
                            return binding.root;
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume runs after onCreateView, so the first timetable request also comes from here.
        refresh();
    }

    public void refresh() {
        TimeTableViewModel timeTableViewModel = viewModel;
        TimeTableVideoFragment listener = thisFragment;
        DebugLogger.log("fetchTimeTable");
        // The online check uses the view model's context; the request sends the logged-in user's
        // id and a fixed "type" value, and TimeTableCallback reports back to this fragment.
        if (AppUtils.isOnline(timeTableViewModel.context)) {
            HashMap<String, String> params = new HashMap<>();
            params.put("userid", timeTableViewModel.loginManager.getUserId());
            params.put("type", "1");
            timeTableViewModel.api.getTimeTable(params).enqueue(new TimeTableCallback(timeTableViewModel, listener));
        } else {
            // 1001: no network connection
            timeTableViewModel.handleError(listener, 1001);
        }
    }


    @Override
    public void showError(String error) {
        // An error hides both the list and the no-class image and shows the message in the
        // no-network layout.
        binding.timetableSwipeRefresh.setRefreshing(false);
        binding.noNetwork.noNetworkLayout.setVisibility(View.VISIBLE);
        binding.noNetwork.noNetworkTextView.setText(error);
        binding.timetableList.setVisibility(View.GONE);
        binding.noLiveCourseImage.setVisibility(View.GONE);
    }

    @Override
    public void onLiveVideosLoaded(List<LiveVideoModel> videos) {
        // Only the filtered videos reach the adapter; the timetable records already stored are
        // kept.
        adapter.liveVideos = filterActiveLiveVideos(videos);
        showClasses();
    }

    public void onTimeTableLoaded(List<AllRecordModel> records) {
        adapter.records = records;
        showClasses();
    }

    // The list in place of the no-network view; the no-class image when the list is empty
    private void showClasses() {
        binding.timetableSwipeRefresh.setRefreshing(false);
        binding.noNetwork.noNetworkLayout.setVisibility(View.GONE);
        binding.timetableList.setVisibility(View.VISIBLE);
        // The image is chosen from the item count after the new part has been stored, so it
        // reflects both parts loaded so far.
        binding.noLiveCourseImage.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onLiveVideoSelected(LiveVideoModel model) {
        liveVideoViewModel.editor.putString("SELECTED_LIVE_VIDEO_MODEL", new Gson().toJson(model));
        // commit writes synchronously, so the selection is stored before control returns.
        liveVideoViewModel.editor.commit();
    }

    @Override
    public void onRecordSelected(AllRecordModel model) {
        liveVideoViewModel.editor.putString("SELECTED_RECORD_VIDEO", new Gson().toJson(model));
        liveVideoViewModel.editor.commit();
    }

    @Override
    public boolean isScreenCaptureAllowed() {
        // Capture is allowed only while the FLAG_SECURE bit is clear on the host window's flags;
        // if that bit is set, the result is false.
        return (activity.getWindow().getAttributes().flags &
                WindowManager.LayoutParams.FLAG_SECURE) == 0;
    }

    public final List<LiveVideoModel> filterActiveLiveVideos(List<LiveVideoModel> videos) {
        List<LiveVideoModel> activeVideos = new ArrayList<>();
        for (LiveVideoModel video : videos) {
            // Every video whose app status is not "0" is kept; statuses "1", "0" and "2" keep the
            // first and third.
            if (!video.getAppStatus().equals("0")) {
                activeVideos.add(video);
            }
        }
        return activeVideos;
    }
}
