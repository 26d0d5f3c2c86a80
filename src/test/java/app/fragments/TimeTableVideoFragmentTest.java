/*
 * Drives the timetable page, opened from the home screen's drawer for user "7", against the stub
 * backend. It checks the order of live and recorded classes, which screen each row's click starts
 * and with which extras, the selection saved in shared preferences, a stream's quality menu, the
 * special-class banner, and the no-network view. openTimetable idles the main looper so the
 * fragment is in the container. timetableRow also waits for all seven rows, and row forces a
 * measure and layout of the list so the view holder at a position exists before it is looked up.
 */
package app.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.tornevo.achievers_academy.R;
import com.tornevo.core.AppTestSupport;
import com.tornevo.core.activity.CoreYoutubePlayer2Activity;
import com.tornevo.core.activity.ExoLiveActivity;
import com.tornevo.core.activity.LivePlayer1Activity;
import com.tornevo.core.activity.VideoDownloadActivity;
import com.tornevo.core.activity.MainActivity;
import com.tornevo.core.activity.MyCourseActivity;
import com.tornevo.core.activity.StreamingActivity;
import com.tornevo.core.model.LiveVideoModel;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import adapters.VideoPlayerScreen;
import utils.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class TimeTableVideoFragmentTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startBackend();
        // apply() writes to disk later, but SharedPreferences updates its in-memory values at
        // once, so the pages opened below read user "7".
        RuntimeEnvironment.getApplication().getSharedPreferences("LOGIN_PREFS", Context.MODE_PRIVATE).edit().putString("USER_ID", "7").apply();
    }

    // The timetable, as the home screen's drawer opens it
    private static TimeTableVideoFragment openTimetable(MainActivity main) {
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_timetable, 0);
        // Idling commits the fragment transaction the menu action started. Without it,
        // findFragmentById would not yet return the timetable.
        shadowOf(Looper.getMainLooper()).idle();
        return (TimeTableVideoFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private static View row(RecyclerView list, int position) {
        // A measure with 0 specs and a 1000 × 4000 layout give the list room to bind its rows.
        // Without them, findViewHolderForAdapterPosition returns null and .itemView throws a
        // NullPointerException.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void timetableListsTheClassesAndSavesThePickedOne() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        TimeTableVideoFragment page = openTimetable(main);
        // The active live classes, then the recorded ones of the live timetable (type 1)
        AppTestSupport.waitFor(() -> page.adapter.getItemCount() == 7);
        RecyclerView list = page.binding.timetableList;
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            titles.add(((TextView) row(list, i).findViewById(R.id.class_title)).getText().toString());
        }
        // The expected list fixes both the content and the order in which the two answers are
        // merged into the adapter.
        assertEquals(List.of("Reasoning: Blood Relations", "Current Affairs Weekly", "Maths: Time and Work", "Reasoning replay: Blood Relations",
                "English: Error Spotting", "General Awareness: Rivers", "Special class: Banking awareness"), titles);

        row(list, 0).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        // Row 0 opens ExoLiveActivity. Its url is base_url plus "media/reasoning.m3u8", its chat
        // id is "class-201", its live quiz id is 5, and the whole model is passed as a
        // Serializable with its 3 stream links.
        assertEquals(ExoLiveActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(main.getString(R.string.base_url) + "media/reasoning.m3u8", started.getStringExtra("url"));
        assertEquals("class-201", started.getStringExtra("chatID"));
        assertEquals(5, started.getIntExtra("live_quiz_id", 0));
        assertEquals(3, ((LiveVideoModel) started.getSerializableExtra("mainModel")).getLiveStreamLinks().size());
        // The click also stores the model as a string under SELECTED_LIVE_VIDEO_MODEL, which is
        // checked by looking for its chat id.
        assertTrue(AppUtils.getSharedPreferences(main).getString("SELECTED_LIVE_VIDEO_MODEL", "").contains("class-201"));

        row(list, 1).performClick();
        // Row 1, the other active class, opens LivePlayer1Activity rather than ExoLiveActivity.
        assertEquals(LivePlayer1Activity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // A recorded class with a bare video id opens in the lecture screen, which reads the selection
        // and plays its lecture in the player the backend's settings turn on
        row(list, 4).performClick();
        Intent lecture = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoDownloadActivity.class.getName(), lecture.getComponent().getClassName());
        // The recorded row stores its selection under SELECTED_RECORD_VIDEO, and that string
        // contains its video id "eng-err-01".
        assertTrue(AppUtils.getSharedPreferences(main).getString("SELECTED_RECORD_VIDEO", "").contains("eng-err-01"));
        // The flag is written before the lecture activity is built from the started intent, so its
        // setup already sees it.
        main.getSharedPreferences("LOGIN_PREFS", Context.MODE_PRIVATE).edit().putBoolean("EXO_PLAYER_ENABLED", true).apply();
        VideoDownloadActivity video = Robolectric.buildActivity(VideoDownloadActivity.class, lecture).setup().get();
        // The current media item's URI shows that the lecture was resolved from the selection to
        // base_url plus "media/lecture.wav".
        assertEquals(main.getString(R.string.base_url) + "media/lecture.wav", video.playerView.getPlayer().getCurrentMediaItem().localConfiguration.uri.toString());

        // One on YouTube opens in the YouTube lecture screen
        row(list, 5).performClick();
        assertEquals(CoreYoutubePlayer2Activity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    // The timetable's row at position once its seven classes are in
    private static View timetableRow(MainActivity main, int position) {
        TimeTableVideoFragment page = openTimetable(main);
        AppTestSupport.waitFor(() -> page.adapter.getItemCount() == 7);
        return row(page.binding.timetableList, position);
    }

    @Test
    public void streamWithQualitiesSwitchesFromItsMenu() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        timetableRow(main, 3).performClick();
        // Row 3, the recorded replay, opens VideoPlayerScreen. AppTestSupport.next returns it as a
        // running activity.
        VideoPlayerScreen player = AppTestSupport.next(main, VideoPlayerScreen.class);
        player.binding.qualityButton.performClick();
        assertEquals(View.VISIBLE, player.binding.qualityList.getVisibility());
        // The quality list is shown before its adapter is set, so the wait covers that gap.
        AppTestSupport.waitFor(() -> player.binding.qualityList.getAdapter() != null);
        View quality = row(player.binding.qualityList, 1);
        assertEquals("720p", ((TextView) quality.findViewById(R.id.title)).getText().toString());
        // Picking "720p" switches the player's media item to the 720 stream and hides the menu
        // again, as the next two lines check.
        quality.findViewById(R.id.action_button).performClick();
        assertTrue(player.player.getCurrentMediaItem().localConfiguration.uri.toString().endsWith("media/reasoning-720.m3u8"));
        assertEquals(View.GONE, player.binding.qualityList.getVisibility());
    }

    @Test
    public void specialClassBannerOpensTheUsersCourses() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        timetableRow(main, 6).performClick();
        StreamingActivity stream = AppTestSupport.next(main, StreamingActivity.class);
        // Row 6, the special class, opens StreamingActivity with its banner visible. The banner's
        // "view details" leads to MyCourseActivity.
        assertEquals(View.VISIBLE, stream.specialClassContainer.getVisibility());
        assertEquals("Banking Exams Foundation", ((TextView) stream.findViewById(R.id.courseTitle)).getText().toString());
        stream.findViewById(R.id.view_details).performClick();
        assertEquals(MyCourseActivity.class.getName(), shadowOf(stream).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void missingNetworkShowsTheNoNetworkView() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the page see no connection. It is set before the page opens,
        // because the check happens when the page loads.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        TimeTableVideoFragment page = openTimetable(Robolectric.setupActivity(MainActivity.class));

        assertEquals(View.VISIBLE, page.binding.noNetwork.noNetworkLayout.getVisibility());
        assertEquals(page.getString(R.string.no_internet_connection), page.binding.noNetwork.noNetworkTextView.getText().toString());
        assertEquals(View.GONE, page.binding.timetableList.getVisibility());
    }
}
