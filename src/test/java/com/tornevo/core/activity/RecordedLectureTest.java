/*
 * Tests the recorded-lecture screens, VideoDownloadActivity, CoreYoutubePlayer2Activity and
 * StreamingActivity, and the PDF viewer against the stub backend. Each test stores a lecture
 * record as JSON under SELECTED_RECORD_VIDEO with select(), opens a screen that reads it, and
 * checks which player is shown, what it plays, its downloads, quiz and chat. The
 * EXO_PLAYER_ENABLED flag in LOGIN_PREFS chooses between the YouTube views and ExoPlayer, so it is
 * set before a screen is opened. Chat is checked both on the Firebase node of LiveChatRepository
 * and in the screen's list, and downloads are followed into DownloadsActivity and the files
 * written under the download path.
 */
package com.tornevo.core.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Player;
import com.google.gson.Gson;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.tornevo.achievers_academy.R;
import com.tornevo.core.AppTestSupport;
import com.tornevo.core.model.LiveChatModel;
import com.tornevo.core.model.QuizTitleModel;

import java.io.File;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.cart.YoutubePlayerClickListener;
import app.fragments.VideoQuizFragment;
import app.livechat.LiveChatRepository;
import app.ui.adapters.ChatListHolder;
import utils.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class RecordedLectureTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startBackend();
        app = RuntimeEnvironment.getApplication();
        // Dropping the singleton means the repository the screens build is one made for this test,
        // with no listeners from earlier tests.
        LiveChatRepository.instance = null;
        // Signed-in user 7; the phone number is what the stream's watermark must show.
        app.getSharedPreferences("LOGIN_PREFS", Context.MODE_PRIVATE).edit()
                .putString("USER_ID", "7").putString("NAME", "Asha").putString("PHONE", "9876543210").apply();
    }

    private String media(String name) {
        // For example media("lecture.wav") gives base_url followed by "media/lecture.wav"; the
        // players and downloads fetch from these urls.
        return app.getString(R.string.base_url) + "media/" + name;
    }

    // Saves the record as the lecture list does; the pairs are its fields
    private void select(String... fields) {
        Map<String, String> record = new HashMap<>();
        // Fields are read in pairs, so select("id", "11", "title", "Percentages") puts id to 11
        // and title to Percentages; an odd count throws on the last key.
        for (int i = 0; i < fields.length; i += 2) {
            record.put(fields[i], fields[i + 1]);
        }
        // Every value is stored as a string, so a screen parsing the record sees quizTitleId "0",
        // not a number.
        AppUtils.getSharedPreferences(app).edit().putString("SELECTED_RECORD_VIDEO", new Gson().toJson(record)).apply();
    }

    private void useExoPlayer(boolean enabled) {
        app.getSharedPreferences("LOGIN_PREFS", Context.MODE_PRIVATE).edit().putBoolean("EXO_PLAYER_ENABLED", enabled).apply();
    }

    private static <T extends Activity> T open(Class<T> screen) {
        // setup() runs create through resume and makes the view visible.
        return Robolectric.buildActivity(screen).setup().get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String playing(Player player) {
        // Reads the uri of the media item the player holds, so tests compare the exact link each
        // screen chose.
        return player.getCurrentMediaItem().localConfiguration.uri.toString();
    }

    private static Intent started(Activity activity) {
        // Some screens start the next activity only after a background call, so the test waits
        // with peek, which leaves the intent in place, then takes it.
        AppTestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void recordedLecturePlaysInThePlayerTheSettingChooses() {
        // quizTitleId "0" is the no-quiz case: the quiz button must stay hidden.
        select("id", "11", "title", "Percentages", "fileLink", "abc123", "downloadLink", media("lecture.wav"), "quizTitleId", "0");
        VideoDownloadActivity embed = open(VideoDownloadActivity.class);
        assertEquals("Percentages", embed.titleView.getText().toString());
        // With the flag unset, fileLink "abc123" is treated as a bare YouTube id and loaded as an
        // embed url, while the ExoPlayer view stays hidden.
        assertEquals("https://www.youtube.com/embed/abc123", shadowOf(embed.youtubePlayerView).getLastLoadedUrl());
        assertEquals(View.GONE, embed.playerView.getVisibility());
        assertEquals(View.GONE, embed.attemptQuizButton.getVisibility());

        // With the flag on, the same record plays downloadLink in ExoPlayer and hides the YouTube
        // view.
        useExoPlayer(true);
        VideoDownloadActivity exo = open(VideoDownloadActivity.class);
        assertEquals(View.GONE, exo.youtubePlayerView.getVisibility());
        assertEquals(media("lecture.wav"), playing(exo.playerView.getPlayer()));
        // Reaching STATE_READY shows the stub served a playable file at that link.
        AppTestSupport.waitFor(() -> exo.playerView.getPlayer().getPlaybackState() == Player.STATE_READY);
    }

    @Test
    public void youtubeLecturePlaysWithItsControlsAndOpensItsQuiz() {
        // Here fileLink is a full watch url; the id abc123 must be taken from its v parameter.
        select("id", "12", "title", "Ratios", "fileLink", "https://www.youtube.com/watch?v=abc123",
                "downloadLink", media("lecture.wav"), "quizTitleId", "5");
        CoreYoutubePlayer2Activity activity = open(CoreYoutubePlayer2Activity.class);
        idle();
        assertEquals("abc123", activity.videoId);
        assertEquals(View.GONE, activity.playerContainer.getVisibility());
        // Pause must swap in the play button; play is then driven through a
        // YoutubePlayerClickListener on the screen's player and must bring pause back.
        activity.pauseButton.performClick();
        idle();
        assertEquals(View.VISIBLE, activity.playButton.getVisibility());
        new YoutubePlayerClickListener(activity.youtubePlayer, 0).onClick(activity.playButton);
        idle();
        assertEquals(View.VISIBLE, activity.pauseButton.getVisibility());

        // The quiz button fetches the quiz and opens it whole
        activity.attemptQuizButton.performClick();
        // quizTitleId 5 is fetched from the backend before the quiz screen starts, so started()
        // waits for the intent; the title is the one the stub returns for that quiz.
        Intent quiz = started(activity);
        assertEquals("Percentages: check yourself", ((QuizTitleModel) quiz.getSerializableExtra("quizTitleModel")).getTitle());

        useExoPlayer(true);
        CoreYoutubePlayer2Activity exo = open(CoreYoutubePlayer2Activity.class);
        // With ExoPlayer chosen, the YouTube layout is hidden and its player is never created, so
        // it stays null.
        assertEquals(View.GONE, exo.playerLayout.getVisibility());
        assertEquals(media("lecture.wav"), playing(exo.exoPlayerView.getPlayer()));
        assertNull(exo.youtubePlayer);
    }

    @Test
    public void youtubeLectureKeepsItsIdAndTicksThroughFullscreen() {
        select("id", "18", "title", "Ratios", "fileLink", "https://www.youtube.com/watch?v=abc123&t=42", "quizTitleId", "0");
        // Without setup() the view is never made visible, so the pause tap lands before the
        // YouTube player exists and must not fail.
        CoreYoutubePlayer2Activity activity = Robolectric.buildActivity(CoreYoutubePlayer2Activity.class).create().start().resume().get();
        // A tap before the player is there
        activity.pauseButton.performClick();
        idle();
        // The t=42 parameter is dropped when the id is parsed.
        assertEquals("abc123", activity.videoId);
        activity.fullscreenButton.performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        // Back only leaves fullscreen: the time still ticks, and the chat keeps its two dividers
        activity.onBackPressed();
        // After back leaves fullscreen, a seek to 7000 ms and one second of looper time must show
        // "0:07".
        activity.youtubePlayer.seekToMillis(7000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("0:07", activity.elapsedView.getText().toString());
        // Fullscreen and back must leave exactly two decorations on the chat list, not add more.
        assertEquals(2, activity.chatRecyclerView.getItemDecorationCount());

        // A record with no file link opens with no video id
        select("id", "19", "title", "Ratios", "quizTitleId", "0");
        // Opening the same screen class again reads the new record, which has no fileLink at all.
        CoreYoutubePlayer2Activity none = open(CoreYoutubePlayer2Activity.class);
        idle();
        assertNull(none.videoId);
    }

    @Test
    public void streamPlaysItsSecondLinkAndSwitchesQuality() {
        // currentUrl is the low-quality link and secondaryUrl the high one; the stream must start
        // on secondaryUrl, and showQualities "true" shows the picker.
        select("id", "13", "title", "Averages", "currentUrl", media("lecture.wav?q=low"), "secondaryUrl", media("lecture.wav"),
                "showQualities", "true", "quizTitleId", "0");
        StreamingActivity activity = open(StreamingActivity.class);
        assertEquals(media("lecture.wav"), playing(activity.player));
        AppTestSupport.waitFor(() -> activity.player.getPlaybackState() == Player.STATE_READY);
        assertEquals(View.VISIBLE, activity.qualitySpinner.getVisibility());
        // The watermark shows the phone stored in LOGIN_PREFS in setUp.
        assertEquals("9876543210", activity.binding.watermark.watermarkText.getText().toString());
        // Link 1's size on its button
        AppTestSupport.waitFor(() -> activity.downloadButton.getText().toString().equals("Download Video (2.0 kB)"));

        // The picker's list leaves out the quality shown: "High Quality", then "Low Quality"
        MaterialSpinner spinner = activity.findViewById(R.id.spinner);
        // The first pick at index 0 is High Quality; that changes what the list leaves out, so the
        // same index then picks Low Quality.
        spinner.getListView().performItemClick(null, 0, 0);
        spinner.getListView().performItemClick(null, 0, 0);
        assertEquals("Low Quality", spinner.getText().toString());
        // Choosing Low Quality switches the player to currentUrl.
        assertEquals(media("lecture.wav?q=low"), playing(activity.player));
    }

    @Test
    public void noSelectedRecordClosesTheStreamWithItsToast() {
        // Removing the record leaves the stream nothing to play.
        AppUtils.getSharedPreferences(app).edit().remove("SELECTED_RECORD_VIDEO").apply();
        // Only create() runs, so the toast and finish must both happen inside onCreate.
        StreamingActivity activity = Robolectric.buildActivity(StreamingActivity.class).create().get();
        assertEquals("Url is empty", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void bothLinksDownloadWithTheirSizeAndAMissingFileIsToasted() {
        // downloadLink2 names a file the stub does not have, which gives the failure case later in
        // the test.
        select("id", "14", "title", "Ratios", "fileLink", "abc123", "downloadLink", media("lecture.wav"),
                "downloadLink2", media("missing.wav"), "quizTitleId", "0");
        VideoDownloadActivity video = open(VideoDownloadActivity.class);
        // The file is 2044 bytes, the length checked below, shown to one decimal as "2.0 kB".
        AppTestSupport.waitFor(() -> video.downloadButton.getText().toString().equals("Download Video (2.0 kB)"));

        // Without the storage permission the download waits for it
        video.downloadButton.performClick();
        // Without the storage permission the screen requests it with code 10011 instead of
        // downloading.
        assertEquals(10011, shadowOf(video).getLastRequestedPermission().requestCode);
        // Robolectric answers no permission dialog, so the grant is delivered by calling the
        // callback with the code the screen asked with.
        video.onRequestPermissionsResult(10011, new String[]{"android.permission.READ_EXTERNAL_STORAGE"},
                new int[]{PackageManager.PERMISSION_GRANTED});
        Intent list = started(video);
        // Video downloads open the list at tab 0; the PDF test below expects tab 1.
        assertEquals(0, list.getIntExtra("tab", -1));
        assertTrue(video.isFinishing());
        DownloadsActivity downloads = Robolectric.buildActivity(DownloadsActivity.class, list).setup().get();
        // Each entry is the title followed by its status, here "Ratios - Saved".
        AppTestSupport.waitFor(() -> downloads.adapter.getCount() == 1 && downloads.adapter.getItem(0).equals("Ratios - Saved"));
        assertEquals(2044, new File(AppUtils.getDownloadPath(app), "lecture.wav").length());

        // With write permission granted in advance the YouTube screen downloads without asking.
        shadowOf(app).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        CoreYoutubePlayer2Activity youtube = open(CoreYoutubePlayer2Activity.class);
        AppTestSupport.waitFor(() -> youtube.downloadButton.getText().toString().equals("Download Video (2.0 kB)"));
        // The second link is the missing file: the list is still opened, then the failure toast
        // must follow.
        youtube.downloadButton2.performClick();
        assertEquals(0, started(youtube).getIntExtra("tab", -1));
        AppTestSupport.waitFor(() -> "Could not download Ratios".equals(ShadowToast.getTextOfLatestToast()));
        // showDownloads reloads the list, so the failed second download appears as item 1.
        downloads.showDownloads();
        assertEquals("Ratios - Failed", downloads.adapter.getItem(1));
    }

    @Test
    public void lectureQuizIsAttemptedAndScored() {
        select("id", "15", "title", "Percentages", "fileLink", "abc123", "quizTitleId", "5");
        VideoDownloadActivity video = open(VideoDownloadActivity.class);
        // quizTitleId 5 is what makes the quiz button visible on this screen.
        assertEquals(View.VISIBLE, video.attemptQuizButton.getVisibility());
        video.attemptQuizButton.performClick();
        VideoQuizAttemptActivity attempt = Robolectric.buildActivity(VideoQuizAttemptActivity.class, started(video)).setup().get();

        // The quiz fragment is declared in the attempt screen's layout, so it is looked up by its
        // container id.
        VideoQuizFragment quiz = (VideoQuizFragment) attempt.getSupportFragmentManager().findFragmentById(R.id.videoQuizFrag);
        assertEquals(2, quiz.answers.size());
        ((RadioButton) quiz.answers.get(0).getChildAt(1)).performClick();
        ((RadioButton) quiz.answers.get(1).getChildAt(0)).performClick();
        // One answer of each pair is right in the stub quiz, so submitting must report 1 of 2.
        attempt.findViewById(R.id.submit_quiz).performClick();
        assertEquals("You scored 1 of 2", quiz.resultText.getText().toString());
    }

    @Test
    public void eachLectureScreenChatsOnItsRecordsNode() {
        // Fetched after setUp cleared the singleton, so it is expected to be the repository the
        // screens write through.
        LiveChatRepository repository = LiveChatRepository.getInstance(app);
        // Each screen keys its chat node on a different record field: StreamingActivity on
        // recordingSchedule, the other two on fileLink; rows pair with the classes list by index.
        String[][] screens = {
                {"st-node", "recordingSchedule"}, {"vd-node", "fileLink"}, {"cy-node", "fileLink"}};
        List<Class<? extends Activity>> classes = List.of(StreamingActivity.class, VideoDownloadActivity.class, CoreYoutubePlayer2Activity.class);
        for (int i = 0; i < screens.length; i++) {
            String node = screens[i][0];
            // The record's value for that field is the node name, for example "st-node" under
            // recordingSchedule.
            select("id", "16", "title", "Chat", screens[i][1], node, "currentUrl", media("lecture.wav"), "quizTitleId", "0");
            Activity activity = open(classes.get(i));
            ((EditText) activity.findViewById(R.id.comment_box)).setText("Is 25% a quarter?");
            activity.findViewById(R.id.send).performClick();
            idle();
            Map<String, Object> sent = new HashMap<>();
            // The listener reports the node's child count once the looper runs; one child means
            // the sent comment landed in that node.
            repository.youtubeRef.child(node).addValueEventListener(new com.google.firebase.database.ValueEventListener() {
                @Override
                public void onDataChange(com.google.firebase.database.DataSnapshot snapshot) {
                    sent.put("count", snapshot.getValue(Map.class).size());
                }

                @Override
                public void onCancelled(com.google.firebase.database.DatabaseError error) {
                }
            });
            idle();
            assertEquals(node, 1, sent.get("count"));

            // Another viewer's message and the teacher's pin reach the screen from the node
            repository.youtubeRef.child(node).child("other").setValue(new LiveChatModel("9", "Ravi", "Yes", 4_000_000_000_000L));
            // The pinned message is written under the same node name in pinnedRef and must appear
            // in pinned_layout.
            repository.pinnedRef.child(node).child("p").setValue(new LiveChatModel("-1", "Teacher", "Test on Monday", 1000L));
            idle();
            ChatListHolder adapter = (ChatListHolder) ((RecyclerView) activity.findViewById(R.id.chat_list)).getAdapter();
            // "Yes" as the last item shows the other viewer's message reached the adapter from the
            // node.
            assertEquals(node, "Yes", adapter.items.get(adapter.items.size() - 1).getUserComment());
            // Laid-out rows must equal adapter items, so every message is drawn, not just held.
            assertEquals(node, adapter.items.size(), rowsShown(activity));
            View pinned = activity.findViewById(R.id.pinned_layout);
            assertEquals(View.VISIBLE, pinned.getVisibility());
            assertEquals("Test on Monday", ((TextView) pinned.findViewById(R.id.comment_text)).getText().toString());

            // Chat status "2": the viewer's own message is shown at once
            select("id", "16", "title", "Chat", screens[i][1], node + "-2", "currentUrl", media("lecture.wav"), "quizTitleId", "0", "chatStatus", "2");
            // The node gets a "-2" suffix, so it starts empty and the one row counted can only be
            // the viewer's own message.
            Activity own = open(classes.get(i));
            ((EditText) own.findViewById(R.id.comment_box)).setText("Mine");
            own.findViewById(R.id.send).performClick();
            assertEquals(node, 1, rowsShown(own));
        }
    }

    @Test
    public void closedLectureLeavesNoChatListener() {
        select("id", "17", "title", "Chat", "fileLink", "cy-close", "quizTitleId", "0");
        // Runs a full lifecycle with an extra pause and resume, ending in destroy, before anything
        // is written to the node.
        Robolectric.buildActivity(CoreYoutubePlayer2Activity.class).setup().pause().resume().pause().stop().destroy();
        LiveChatRepository repository = LiveChatRepository.getInstance(app);
        // commit writes at once, so the check below starts from no stored list.
        repository.preferencesEditor.remove("COMMENT_LIST").commit();
        // A message arriving after destroy would be stored in COMMENT_LIST by a chat listener
        // still attached; null after idling shows none stored it.
        repository.youtubeRef.child("cy-close").child("late").setValue(new LiveChatModel("9", "Ravi", "Still there?", 1000L));
        idle();
        assertNull(repository.preferences.getString("COMMENT_LIST", null));
    }

    // The chat rows the screen has laid out itself
    private static int rowsShown(Activity activity) {
        // Idling first applies pending adapter and layout updates before children are counted.
        idle();
        // getChildCount counts only rows laid out on screen, unlike the adapter's item count.
        return ((RecyclerView) activity.findViewById(R.id.chat_list)).getChildCount();
    }

    @Test
    public void pdfIsShownSavedQueuedAndOpenedInTheFullViewer() {
        Intent intent = new Intent(app, PdfViewerActivity.class).putExtra("url", media("notes.pdf"))
                .putExtra("title", "Notes").putExtra("save_flag", "1");
        PdfViewerActivity viewer = Robolectric.buildActivity(PdfViewerActivity.class, intent).setup().get();
        assertEquals("Notes", viewer.getSupportActionBar().getTitle().toString());
        // The PDF is fetched into pdfFile asynchronously, so the test waits before using its
        // length.
        AppTestSupport.waitFor(() -> viewer.pdfFile != null);

        // Save must copy the same bytes into the download path as "notes.pdf", shown by equal
        // lengths.
        viewer.binding.saveButton.performClick();
        assertEquals("Downloading File", ShadowToast.getTextOfLatestToast());
        assertEquals(viewer.pdfFile.length(), new File(AppUtils.getDownloadPath(app), "notes.pdf").length());

        viewer.binding.fullViewerButton.performClick();
        Intent full = shadowOf(viewer).getNextStartedActivity();
        assertEquals(NewPDFViewerActivity.class.getName(), full.getComponent().getClassName());
        // The full viewer gets the same url the first viewer was opened with.
        assertEquals(media("notes.pdf"), full.getStringExtra("url"));

        // Granting read permission first lets the download go straight to the downloads list with
        // no request.
        shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE");
        viewer.binding.downloadButton.performClick();
        Intent list = shadowOf(viewer).getNextStartedActivity();
        // PDFs open the downloads list at tab 1, and the viewer finishes.
        assertEquals(1, list.getIntExtra("tab", -1));
        assertTrue(viewer.isFinishing());
        DownloadsActivity downloads = Robolectric.buildActivity(DownloadsActivity.class, list).setup().get();
        // The entry again reads title then status, "Notes - Saved".
        AppTestSupport.waitFor(() -> downloads.adapter.getCount() == 1 && downloads.adapter.getItem(0).equals("Notes - Saved"));
        // The queued PDF is kept in the signed-in user's own folder
        assertEquals(viewer.pdfFile.length(), new File(AppUtils.getDownloadPath(app), "7/notes.pdf").length());
    }

    @Test
    public void streamStopsInTheBackgroundAndLeavesNoTimer() {
        // Threads are taken before the stream starts, so threads left by earlier tests do not
        // count against this one.
        Set<Thread> timers = ExoLiveActivityTest.timers();
        select("id", "13", "title", "Averages", "currentUrl", media("lecture.wav"), "quizTitleId", "0");
        ActivityController<StreamingActivity> controller = Robolectric.buildActivity(StreamingActivity.class).setup();
        StreamingActivity activity = controller.get();
        // The first player is kept because the screen may hold another one after coming back,
        // which is why activity.player is read again later.
        ExoPlayer shown = activity.player;
        AppTestSupport.waitFor(() -> shown.getPlaybackState() == Player.STATE_READY);
        controller.pause().stop();
        // Stopping the screen must leave that player in STATE_IDLE.
        assertEquals(Player.STATE_IDLE, shown.getPlaybackState());
        controller.start().resume();
        assertEquals(media("lecture.wav"), playing(activity.player));
        // After coming back the player must be on the same link and set to play.
        assertTrue(activity.player.getPlayWhenReady());
        controller.pause().stop().destroy();
        // After destroy every current thread must be one from the snapshot, so no timer thread is
        // left behind.
        AppTestSupport.waitFor(() -> timers.containsAll(ExoLiveActivityTest.timers()));
    }

    @Test
    public void ownCommentLeavesTheBox() {
        // chatStatus "2" is the case where the viewer's own message is shown at once.
        select("id", "16", "title", "Chat", "recordingSchedule", "st-box", "currentUrl", media("lecture.wav"), "quizTitleId", "0", "chatStatus", "2");
        StreamingActivity activity = Robolectric.buildActivity(StreamingActivity.class).setup().get();
        activity.commentBox.setText("Mine");
        activity.findViewById(R.id.send).performClick();
        // After a send the comment box must be emptied.
        assertEquals("", activity.commentBox.getText().toString());
    }

    @Test
    public void builtInPlayerPlaysTheSecondLinkAloneAndIsReleased() {
        useExoPlayer(true);
        // The record has downloadLink2 but no downloadLink, so the built-in player must play that
        // second link.
        select("id", "14", "title", "Ratios", "fileLink", "abc123", "downloadLink2", media("lecture.wav"), "quizTitleId", "0");
        ActivityController<VideoDownloadActivity> controller = Robolectric.buildActivity(VideoDownloadActivity.class).setup();
        Player player = controller.get().playerView.getPlayer();
        assertEquals(media("lecture.wav"), playing(player));
        AppTestSupport.waitFor(() -> player.getPlaybackState() == Player.STATE_READY);
        controller.pause().stop().destroy();
        // The kept player reference must report STATE_IDLE once the screen is destroyed.
        assertEquals(Player.STATE_IDLE, player.getPlaybackState());
    }
}
