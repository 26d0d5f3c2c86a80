/*
 * Exercises the live-class player screen under Robolectric. open() builds the intent with a stream
 * URL, a quality, three quality links and chat, seek and quiz settings, then runs the screen to
 * resumed. Tests act through the screen's bindings and public fields. To feed the chat, pinned
 * message and quiz, they write to the Firebase references of the LiveChatRepository singleton and
 * flush the main looper with idle() so the screen's listeners run. Every test ends with pause,
 * stop and destroy so that the player, handler messages and timer threads are released before the
 * next test.
 */
package com.tornevo.core.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Player;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;
import com.tornevo.achievers_academy.R;
import com.tornevo.core.AppTestSupport;
import com.tornevo.core.model.LiveChatModel;
import com.tornevo.core.model.LiveVideoModel;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.livechat.LiveChatRepository;
import backend.StubBackend;

@RunWith(RobolectricTestRunner.class)
public class ExoLiveActivityTest {

    /**
     * The base_url string is the prefix of every stream path, so the player requests the playlists
     * from the backend that setUp starts.
     */
    private String base;
    private LiveChatRepository repository;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startBackend();
        Context app = RuntimeEnvironment.getApplication();
        base = app.getString(R.string.base_url);
        // Signs in as user 7 named Asha; the watermark shows this phone number and chat messages
        // are posted under this name.
        app.getSharedPreferences("LOGIN_PREFS", Context.MODE_PRIVATE).edit()
                .putString("USER_ID", "7").putString("NAME", "Asha").putString("PHONE", "9876543210").apply();
        // Clears the singleton so that getInstance builds a repository for this test's application
        // instead of returning one made under an earlier test.
        LiveChatRepository.instance = null;
        repository = LiveChatRepository.getInstance(app);
    }

    // A class with three quality links, opened as the timetable opens it
    private ActivityController<ExoLiveActivity> open(String chatId, String seekable, int quizId) {
        // Gson's fromJson reads this lenient JSON with unquoted keys and single quotes into three
        // links ordered 360p, 480p and 720p, so the 480p quality extra is index 1 of that list.
        LiveVideoModel model = new Gson().fromJson("{liveStreamLinks: [{quality: '360p', path: '" + base + "media/360.m3u8'},"
                + "{quality: '480p', path: '" + base + "media/480.m3u8'}, {quality: '720p', path: '" + base + "media/720.m3u8'}]}", LiveVideoModel.class);
        // The chat node is named by chatId, seeking is turned on by "1" or off by "0", and quizId
        // is 0 in every test except the quiz test, which passes 5.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExoLiveActivity.class)
                .putExtra("url", base + "media/480.m3u8").putExtra("quality", "480p").putExtra("title", "Reasoning")
                .putExtra("isPremiere", "0").putExtra("chatID", chatId).putExtra("chat_status", "1")
                .putExtra("isVideoSeekable", seekable).putExtra("ytFlag", 0).putExtra("live_quiz_id", quizId).putExtra("mainModel", model);
        // setup() runs create, start and resume, so the player already exists and is preparing
        // when the controller is returned.
        return Robolectric.buildActivity(ExoLiveActivity.class, intent).setup();
    }

    private static String streamOf(ExoPlayer player) {
        // Reads the URI of the media item the player holds, which is the stream it was prepared
        // with.
        return player.getCurrentMediaItem().localConfiguration.uri.toString();
    }

    // The timer threads alive now
    static Set<Thread> timers() {
        // The keys of Thread.getAllStackTraces are all live threads, and java.util.Timer names its
        // unnamed threads "Timer-" followed by a number, so the filter keeps only those.
        Set<Thread> threads = new HashSet<>(Thread.getAllStackTraces().keySet());
        threads.removeIf(thread -> !thread.getName().startsWith("Timer-"));
        return threads;
    }

    private static void idle() {
        // Runs every task queued on the paused main looper, where the Firebase callbacks and
        // posted UI updates land.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> shown(RecyclerView list) {
        // Lays the chat list out in a 1000 by 2000 box so its rows are bound, then reads each
        // row's comment text in display order.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(R.id.comment_text)).getText().toString());
        }
        return texts;
    }

    @Test
    public void streamIsPreparedFromTheUrlAndQualityGiven() {
        // Snapshot of the timer threads alive before the screen opens, compared again after it is
        // destroyed.
        Set<Thread> timers = timers();
        ActivityController<ExoLiveActivity> controller = open("exo-play", "1", 0);
        ExoLiveActivity activity = controller.get();
        // The player is prepared from the url extra, not from any entry of the quality list.
        assertEquals(base + "media/480.m3u8", streamOf(activity.player));
        // The live playlist has no segment yet, so the player waits for one
        assertEquals(Player.STATE_BUFFERING, activity.player.getPlaybackState());
        assertTrue(activity.player.getPlayWhenReady());
        assertEquals(View.VISIBLE, activity.binding.qualitySelection.getVisibility());
        // Index 1 is 480p in the three-link list, which matches the quality extra.
        assertEquals(1, activity.binding.qualitySelection.getSelectedIndex());
        assertEquals("9876543210", activity.binding.watermarkLayout.watermarkText.getText().toString());

        // Pausing the activity clears the player's play-when-ready flag.
        controller.pause();
        assertFalse(activity.player.getPlayWhenReady());
        // Running the lifecycle through to destroy finishes the activity.
        controller.resume().pause().stop().destroy();
        assertTrue(activity.isFinishing());
        // No watermark timer outlives the screen
        AppTestSupport.waitFor(() -> timers.containsAll(timers()));
    }

    @Test
    public void pickedQualityRestartsThePlayerOnItsStream() {
        ActivityController<ExoLiveActivity> controller = open("exo-quality", "1", 0);
        ExoLiveActivity activity = controller.get();
        ExoPlayer first = activity.player;
        // The picker leaves the selected quality out of its list: 360p, 720p
        activity.binding.qualitySelection.getListView().performItemClick(null, 1, 1);

        // Position 1 of the picker's list [360p, 720p] is 720p, which is index 2 of the full list;
        // a new player instance is built on the 720p stream rather than the old one being
        // switched.
        assertEquals(2, activity.binding.qualitySelection.getSelectedIndex());
        assertNotSame(first, activity.player);
        assertEquals(base + "media/720.m3u8", streamOf(activity.player));
        controller.pause().stop().destroy();
    }

    @Test
    public void seekableStreamSeeksAndGoesLive() {
        ActivityController<ExoLiveActivity> controller = open("exo-seek", "1", 0);
        ExoLiveActivity activity = controller.get();
        // With seeking on, Go Live is shown, the live badge is hidden and the player's controls
        // are enabled.
        assertEquals(View.VISIBLE, activity.binding.goLiveLayout.getVisibility());
        assertEquals(View.GONE, activity.binding.liveLayout.getVisibility());
        assertTrue(activity.binding.playerView.getUseController());

        // Invokes the seek bar's listener as if the user dragged it to 5000, and the player seeks
        // to 5000 ms.
        shadowOf(activity.seekBar).getOnSeekBarChangeListener().onProgressChanged(activity.seekBar, 5000, true);
        assertEquals(5000, activity.player.getCurrentPosition());
        // Go Live seeks back to position 0, sets the live text and hides the remaining-duration
        // view.
        activity.binding.goLiveLayout.performClick();
        assertEquals(0, activity.player.getCurrentPosition());
        assertEquals(activity.getString(R.string.live), activity.binding.goLiveText.getText().toString());
        assertEquals(View.GONE, activity.remainingDurationView.getVisibility());
        // Once ready, the seek bar follows the player each second until the screen is gone
        activity.onPlayerStateChanged(true, Player.STATE_READY);
        controller.pause().stop().destroy();
        // Two seconds of looper time pass after destroy; with no message 0 still queued, the
        // update loop has stopped along with the screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(activity.handler.hasMessages(0));

        // A stream that is only live has neither the seek controls nor Go Live
        controller = open("exo-live-only", "0", 0);
        // With seeking off, Go Live is hidden, the live badge is shown and the player's controls
        // are disabled.
        assertEquals(View.GONE, controller.get().binding.goLiveLayout.getVisibility());
        assertEquals(View.VISIBLE, controller.get().binding.liveLayout.getVisibility());
        assertFalse(controller.get().binding.playerView.getUseController());
        controller.pause().stop().destroy();
    }

    @Test
    public void fullscreenIsLeftByBackBeforeTheScreen() {
        ActivityController<ExoLiveActivity> controller = open("exo-full", "1", 0);
        ExoLiveActivity activity = controller.get();
        // Entering fullscreen turns landscape and shows the overlay chat with its list hidden; the
        // overlay's close button then shows the list.
        activity.fullscreenButton.performClick();
        assertTrue(activity.isFullscreen);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        assertEquals(View.VISIBLE, activity.binding.overlayChatLayout.overlayRoot.getVisibility());
        assertEquals(View.GONE, activity.binding.overlayChatLayout.overlayRecycler.getVisibility());
        activity.binding.overlayChatLayout.overlayCloseButton.performClick();
        assertEquals(View.VISIBLE, activity.binding.overlayChatLayout.overlayRecycler.getVisibility());

        // The first back leaves fullscreen, returns to portrait and hides the overlay without
        // finishing; only the second back finishes the activity.
        activity.onBackPressed();
        assertFalse(activity.isFullscreen);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        assertEquals(View.GONE, activity.binding.overlayChatLayout.overlayRoot.getVisibility());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
    }

    @Test
    public void chatIsSentAndReceivedOnTheClassNode() {
        ActivityController<ExoLiveActivity> controller = open("exo-chat", "1", 0);
        ExoLiveActivity activity = controller.get();
        // Self chat: the user's own messages show at once
        activity.binding.liveChatLayout.chatInput.setText("Is this on the test?");
        // Send clears the input, and in self chat the message is listed as soon as the looper
        // runs.
        activity.binding.liveChatLayout.sendButton.performClick();
        idle();
        assertEquals("", activity.binding.liveChatLayout.chatInput.getText().toString());
        assertEquals(List.of("Is this on the test?"), shown(activity.binding.liveChatLayout.commentBox));
        List<Map<String, Object>> node = new ArrayList<>();
        // Reads the class node directly, collecting each child as a Map, to check what the screen
        // wrote.
        repository.youtubeRef.child("exo-chat").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                snapshot.getChildren().forEach(child -> node.add(child.getValue(Map.class)));
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        idle();
        // The stored message carries the name from LOGIN_PREFS and a numeric postedAt.
        assertEquals("Asha", node.get(0).get("userName"));
        assertTrue(node.get(0).get("postedAt") instanceof Number);

        // All chat: everyone's messages, and no comment box
        activity.binding.liveChatLayout.chatModeSpinner.getListView().performItemClick(null, 0, 1);
        // A message from user 9 written straight to the node is listed after the user's own, and
        // the bottom layout holding the input is hidden.
        repository.youtubeRef.child("exo-chat/m2").setValue(new LiveChatModel("9", "Ravi", "Yes, chapter 4", 1L));
        idle();
        assertEquals(List.of("Is this on the test?", "Yes, chapter 4"), shown(activity.binding.liveChatLayout.commentBox));
        assertEquals(View.GONE, activity.binding.liveChatLayout.bottomLayout.getVisibility());
        controller.pause().stop().destroy();
    }

    @Test
    public void pinnedMessageIsShownOverTheChat() {
        ActivityController<ExoLiveActivity> controller = open("exo-pin", "1", 0);
        ExoLiveActivity activity = controller.get();
        // The message with pinstatus "1" is shown in the pinned row; the one with "0" is not
        // pinned.
        repository.pinnedRef.child("exo-pin/p1").setValue(Map.of("pinstatus", "1", "userId", "-1", "userName", "Admin", "userComment", "Quiz at 6", "postedAt", 1000L));
        repository.pinnedRef.child("exo-pin/p2").setValue(Map.of("pinstatus", "0", "userId", "-1", "userName", "Admin", "userComment", "Welcome", "postedAt", 2000L));
        idle();
        assertEquals(View.VISIBLE, activity.binding.liveChatLayout.liveChatLayout.getRoot().getVisibility());
        // Only the pinned message's text fills the pinned row over the chat.
        assertEquals("Quiz at 6", activity.binding.liveChatLayout.liveChatLayout.commentText.getText().toString());
        // The admin's unpinned message is a chat message of the self chat
        assertEquals(List.of("Welcome"), shown(activity.binding.liveChatLayout.commentBox));
        controller.pause().stop().destroy();
    }

    @Test
    public void liveQuizIsAnsweredOnceAndScored() {
        ActivityController<ExoLiveActivity> controller = open("exo-quiz", "1", 5);
        ExoLiveActivity activity = controller.get();
        // The question has two options, and its answer "2" names option 2.
        Map<String, Object> question = Map.of("id", "qa", "question", "2 + 2 = ?", "option_1", "3", "option_2", "4", "answer", "2");
        // Status 1 makes the quiz live, and total_question 2 is the denominator of the score shown
        // at the end.
        repository.liveQuizRef.child("exo-quiz").setValue(Map.of("quiz_id", "quiz-1", "status", 1, "total_question", 2, "livequestion", question));
        idle();
        assertEquals("2 + 2 = ?", activity.binding.liveQuizLayout.questionText.getText().toString());
        assertEquals(View.VISIBLE, activity.binding.liveQuizLayout.optionLayout2.getVisibility());
        // No option_3 is given, so the third option row stays hidden.
        assertEquals(View.GONE, activity.binding.liveQuizLayout.optionLayout3.getVisibility());

        int answers = StubBackend.quizAnswers.size();
        // The first click answers, and the click on option 1 after it changes nothing, so option 2
        // stays green as the correct answer and the score is 1.
        activity.binding.liveQuizLayout.optionText2.performClick();
        activity.binding.liveQuizLayout.optionText1.performClick();
        assertEquals(R.drawable.green_button_normal, shadowOf(activity.binding.liveQuizLayout.optionLayout2.getBackground()).getCreatedFromResId());
        assertEquals(1, activity.quizState.getScore());
        // The answer is posted after a delay, so a second of looper time runs before the wait for
        // the backend entry.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AppTestSupport.waitFor(() -> StubBackend.quizAnswers.size() > answers);
        // The posted answer carries the user, quiz and question ids and the chosen option number.
        assertEquals(Map.of("user_id", "7", "quiz_id", "quiz-1", "question_id", "qa", "option", "2"), StubBackend.quizAnswers.get(answers));

        // Status 2 ends the quiz: the result shows score over total_question as "1/2", gives
        // bad_score_overview and a toast, and posts no further answer.
        repository.liveQuizRef.child("exo-quiz/status").setValue(2);
        idle();
        assertEquals(View.VISIBLE, activity.binding.liveQuizResultLayout.resultLayout.getVisibility());
        assertEquals("1/2", activity.binding.liveQuizResultLayout.scoreText.getText().toString());
        assertEquals(activity.getString(R.string.bad_score_overview), activity.binding.liveQuizResultLayout.overviewText.getText().toString());
        assertEquals(activity.getString(R.string.live_quiz_ended), ShadowToast.getTextOfLatestToast());
        assertEquals(answers + 1, StubBackend.quizAnswers.size());

        // The quiz taken down closes
        repository.liveQuizRef.child("exo-quiz").setValue(null);
        idle();
        // Removing the quiz node hides the question.
        assertEquals(View.GONE, activity.binding.liveQuizLayout.questionText.getVisibility());
        controller.pause().stop().destroy();
    }

    @Test
    public void problemIsReportedFromTheReportDialog() {
        ActivityController<ExoLiveActivity> controller = open("exo-report", "1", 0);
        ExoLiveActivity activity = controller.get();
        // The report button opens a dialog; the second option becomes selected, and confirming
        // closes the dialog and shows report_sent.
        activity.binding.reportButton.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        activity.chatHelper.secondOption.performClick();
        assertTrue(activity.chatHelper.secondOption.isSelected());
        activity.chatHelper.confirmButton.performClick();
        assertFalse(dialog.isShowing());
        assertEquals(activity.getString(R.string.report_sent), ShadowToast.getTextOfLatestToast());
        controller.pause().stop().destroy();
    }
}
