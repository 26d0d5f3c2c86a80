package com.tornevo.core.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Player;
import com.google.gson.Gson;
import com.tornevo.achievers_academy.R;
import com.tornevo.core.AppTestSupport;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.livechat.LiveChatRepository;
import utils.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class StreamingActivityTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startBackend();
        app = RuntimeEnvironment.getApplication();
        LiveChatRepository.instance = null;
        app.getSharedPreferences("LOGIN_PREFS", Context.MODE_PRIVATE).edit()
                .putString("USER_ID", "7").putString("NAME", "Asha").putString("PHONE", "9876543210").apply();
    }

    private String media(String name) {
        return app.getString(R.string.base_url) + "media/" + name;
    }

    // Saves the record as the lecture list does; the pairs are its fields
    private void select(String... fields) {
        Map<String, String> record = new HashMap<>();
        for (int i = 0; i < fields.length; i += 2) {
            record.put(fields[i], fields[i + 1]);
        }
        AppUtils.getSharedPreferences(app).edit().putString("SELECTED_RECORD_VIDEO", new Gson().toJson(record)).apply();
    }

    private static String playing(Player player) {
        return player.getCurrentMediaItem().localConfiguration.uri.toString();
    }

    @Test
    public void streamStopsInTheBackgroundAndLeavesNoTimer() {
        Set<Thread> timers = ExoLiveActivityTest.timers();
        select("id", "13", "title", "Averages", "currentUrl", media("lecture.wav"), "quizTitleId", "0");
        ActivityController<StreamingActivity> controller = Robolectric.buildActivity(StreamingActivity.class).setup();
        StreamingActivity activity = controller.get();
        ExoPlayer shown = activity.player;
        AppTestSupport.waitFor(() -> shown.getPlaybackState() == Player.STATE_READY);
        controller.pause().stop();
        assertEquals(Player.STATE_IDLE, shown.getPlaybackState());
        controller.start().resume();
        assertEquals(media("lecture.wav"), playing(activity.player));
        assertTrue(activity.player.getPlayWhenReady());
        controller.pause().stop().destroy();
        AppTestSupport.waitFor(() -> timers.containsAll(ExoLiveActivityTest.timers()));
    }

    @Test
    public void ownCommentLeavesTheBox() {
        select("id", "16", "title", "Chat", "recordingSchedule", "st-box", "currentUrl", media("lecture.wav"), "quizTitleId", "0", "chatStatus", "2");
        StreamingActivity activity = Robolectric.buildActivity(StreamingActivity.class).setup().get();
        activity.commentBox.setText("Mine");
        activity.findViewById(R.id.send).performClick();
        assertEquals("", activity.commentBox.getText().toString());
    }

    @Test
    public void builtInPlayerPlaysTheSecondLinkAloneAndIsReleased() {
        app.getSharedPreferences("LOGIN_PREFS", Context.MODE_PRIVATE).edit().putBoolean("EXO_PLAYER_ENABLED", true).apply();
        select("id", "14", "title", "Ratios", "fileLink", "abc123", "downloadLink2", media("lecture.wav"), "quizTitleId", "0");
        ActivityController<VideoDownloadActivity> controller = Robolectric.buildActivity(VideoDownloadActivity.class).setup();
        Player player = controller.get().playerView.getPlayer();
        assertEquals(media("lecture.wav"), playing(player));
        AppTestSupport.waitFor(() -> player.getPlaybackState() == Player.STATE_READY);
        controller.pause().stop().destroy();
        assertEquals(Player.STATE_IDLE, player.getPlaybackState());
    }
}
