/*
 * Shows live classes and recorded classes in one list, with live rows first and record rows after
 * them. The fragment is both the screen that starts the players and the one told which row was
 * picked, before each start. Live rows choose their player by ytFlag and receive their data as
 * extras; record rows choose theirs by their links and pass only the special-course details.
 */
package app.ui.adapters;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tornevo.achievers_academy.R;
import com.tornevo.core.activity.CoreYoutubePlayer2Activity;
import com.tornevo.core.activity.ExoLiveActivity;
import com.tornevo.core.activity.LivePlayer1Activity;
import com.tornevo.core.activity.LivePlayer2Activity;
import com.tornevo.core.activity.StreamingActivity;
import com.tornevo.core.activity.VideoDownloadActivity;
import com.tornevo.core.model.AllRecordModel;
import com.tornevo.core.model.LiveVideoModel;

import java.util.ArrayList;
import java.util.List;

import adapters.VideoPlayerScreen;
import app.fragments.TimeTableVideoFragment;

/**
 * The timetable: its live classes, then its recorded classes. A row is selected and opens the class
 * in its player.
 */
public class TimeTableAdapter extends RecyclerView.Adapter<TimeTableAdapter.RowHolder> {

    public final TimeTableVideoFragment fragment;
    /**
     * Public and replaceable by the owner; after a change the adapter has to be notified, as
     * nothing here does so.
     */
    public List<LiveVideoModel> liveVideos = new ArrayList<>();
    public List<AllRecordModel> records = new ArrayList<>();

    public TimeTableAdapter(TimeTableVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getItemCount() {
        // For example, 2 live videos and 3 records give 5 rows.
        return liveVideos.size() + records.size();
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RowHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.timetable_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        // Positions below the live count are live rows; the rest map into records after
        // subtracting it, so with 2 live videos position 3 is records.get(1).
        if (position < liveVideos.size()) {
            LiveVideoModel video = liveVideos.get(position);
            holder.titleText.setText(video.getTitle());
            holder.detailText.setText(R.string.live);
            // The click target is set on each bind, so a recycled holder always opens its current
            // row.
            holder.itemView.setOnClickListener(view -> open(video));
        } else {
            AllRecordModel record = records.get(position - liveVideos.size());
            holder.titleText.setText(record.getTitle());
            holder.detailText.setText(record.getRecordingSchedule());
            holder.itemView.setOnClickListener(view -> open(record));
        }
    }

    // ytFlag picks the player (3: the stream with its quality menu); each gets the extras it reads
    private void open(LiveVideoModel video) {
        // The fragment is told of the selection before the player starts.
        fragment.onLiveVideoSelected(video);
        // 1 picks LivePlayer1Activity, 2 picks LivePlayer2Activity, and any value other than 1, 2
        // or 3 falls through to ExoLiveActivity.
        Class<?> player = video.getYtFlag() == 1 ? LivePlayer1Activity.class : video.getYtFlag() == 2 ? LivePlayer2Activity.class
                : video.getYtFlag() == 3 ? VideoPlayerScreen.class : ExoLiveActivity.class;
        // The chat id goes under both "chatID" and "classid", and the whole model goes as
        // "mainModel", so each player finds the keys it reads.
        fragment.startActivity(new Intent(fragment.getContext(), player)
                .putExtra("url", video.getUrl())
                .putExtra("title", video.getTitle())
                .putExtra("isPremiere", video.getIsPremiere())
                .putExtra("chatID", video.getChatId())
                .putExtra("classid", video.getChatId())
                .putExtra("chat_status", video.getChatStatus())
                .putExtra("isVideoSeekable", video.getIsVideoSeekable())
                .putExtra("ytFlag", video.getYtFlag())
                .putExtra("live_quiz_id", video.getLiveQuizId())
                .putExtra("mainModel", video));
    }

    // Stream links play in the stream player, YouTube links in the YouTube player, a bare video id
    // in the lecture screen; the screen reads the selected record.
    private void open(AllRecordModel record) {
        fragment.onRecordSelected(record);
        Class<?> player = !utils.AppUtils.isBlank(record.getCurrentUrl()) || !utils.AppUtils.isBlank(record.getSecondaryUrl())
                ? StreamingActivity.class : record.getFileLink() != null && record.getFileLink().contains("youtu")
                ? CoreYoutubePlayer2Activity.class : VideoDownloadActivity.class;
        // specialClass is true exactly when the record has a special course, which is passed along
        // with it, possibly as null.
        fragment.startActivity(new Intent(fragment.getContext(), player).putExtra("specialClass", record.getSpecialCourse() != null)
                .putExtra("specialCourseModel", record.getSpecialCourse()));
    }

    /**
     * Holds the title and detail views of timetable_item, looked up once per holder instead of on
     * every bind.
     */
    public static class RowHolder extends RecyclerView.ViewHolder {
        public final TextView titleText;
        public final TextView detailText;

        public RowHolder(View view) {
            super(view);
            titleText = view.findViewById(R.id.class_title);
            detailText = view.findViewById(R.id.class_detail);
        }
    }
}
