/*
 * Drives both YouTube live-class screens through chat, live quiz and lifecycle changes against the
 * stub backend and a LiveChatRepository rebuilt for every test. A question is written under
 * liveQuizRef at a key equal to the video url, the main looper is idled so the screen's listener
 * shows it, and a tap on option 2 must post one exact answer record to StubBackend. Restarting a
 * screen and then removing the quiz checks that its listener still updates the view after coming
 * back. The YouTube player's seek, pause, fullscreen and elapsed time are read back from the
 * activity's bindings.
 */
package com.tornevo.core.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.tornevo.achievers_academy.R;
import com.tornevo.core.AppTestSupport;

import java.time.Duration;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.layouts.ChatScreenBinding;
import app.layouts.LiveQuizBinding;
import app.livechat.LiveChatRepository;
import backend.StubBackend;

/** The live classes on YouTube: the embed (LivePlayer1Activity) and the player (LivePlayer2Activity). */
@RunWith(RobolectricTestRunner.class)
public class LivePlayerActivitiesTest {

    /**
     * Repository rebuilt in setUp; tests write quiz data through its references.
     */
    private LiveChatRepository repository;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startBackend();
        Context app = RuntimeEnvironment.getApplication();
        // Both players read the signed-in user from LOGIN_PREFS; user 7 is the id every expected
        // quiz answer carries.
        app.getSharedPreferences("LOGIN_PREFS", Context.MODE_PRIVATE).edit().putString("USER_ID", "7").putString("NAME", "Asha").apply();
        // Clearing the static instance makes getInstance build a new repository, so listeners and
        // cached data from an earlier test do not carry over.
        LiveChatRepository.instance = null;
        repository = LiveChatRepository.getInstance(app);
    }

    /**
     * The url extra is both the video and the quiz key the tests write to; the other extras are
     * passed as given, with a different live_quiz_id per test.
     */
    private static Intent intent(Class<?> player, String url, int quizId) {
        return new Intent(RuntimeEnvironment.getApplication(), player).putExtra("url", url).putExtra("title", "Current Affairs")
                .putExtra("chat_status", "1").putExtra("ytFlag", 1).putExtra("live_quiz_id", quizId);
    }

    private static void idle() {
        // Runs every task queued on the main looper, which is how database callbacks and posted
        // view updates take effect here.
        shadowOf(Looper.getMainLooper()).idle();
    }

    // A question whose right answer is option 2
    private void askQuestion(String key) {
        // Option 2 is the right answer and the one every test taps, so awaitAnswer can always
        // expect option "2".
        Map<String, Object> question = Map.of("id", "q-" + key, "question", "Capital of Assam?", "option_1", "Guwahati", "option_2", "Dispur", "answer", "2");
        repository.liveQuizRef.child(key).setValue(Map.of("quiz_id", "quiz-" + key, "status", 1, "total_question", 1, "livequestion", question));
        idle();
    }

    // The quiz taken down
    private void closeQuiz(String key) {
        // Writing null deletes the quiz node; the screens are expected to hide the question in
        // response.
        repository.liveQuizRef.child(key).setValue(null);
        idle();
    }

    private static void awaitAnswer(int before, String key) {
        // Advancing the clock one second lets a delayed submission run before the backend is
        // polled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The answer arrives off the main thread, so the test polls the shared list, which earlier
        // tests may already have filled, and reads the entry at the old size.
        AppTestSupport.waitFor(() -> StubBackend.quizAnswers.size() > before);
        assertEquals(Map.of("user_id", "7", "quiz_id", "quiz-" + key, "question_id", "q-" + key, "option", "2"), StubBackend.quizAnswers.get(before));
    }

    @Test
    public void embedPlaysTheClassWithItsChatAndQuiz() {
        // setup() runs create through resume, so the embed has loaded its url before the first
        // assertion.
        ActivityController<LivePlayer1Activity> controller = Robolectric.buildActivity(LivePlayer1Activity.class, intent(LivePlayer1Activity.class, "yt-embed", 3)).setup();
        LivePlayer1Activity activity = controller.get();
        assertEquals("https://www.youtube.com/embed/yt-embed", shadowOf((WebView) activity.binding.playerView).getLastLoadedUrl());

        ChatScreenBinding chat = (ChatScreenBinding) activity.binding.qaLayout;
        chat.chatInput.setText("Good morning");
        chat.sendButton.performClick();
        idle();
        assertEquals(1, activity.chatAdapter.getItemCount());
        // After a send the input must be cleared, and the one adapter item is the message just
        // sent.
        assertEquals("", chat.chatInput.getText().toString());

        int answers = StubBackend.quizAnswers.size();
        askQuestion("yt-embed");
        ((LiveQuizBinding) activity.binding.footerView).optionLayout2.performClick();
        awaitAnswer(answers, "yt-embed");
        // Back from another app, the quiz still reaches the screen
        controller.pause().stop().restart().start().resume();
        // This removal can only hide the header if the screen's quiz listener is still live after
        // the stop and restart just run.
        closeQuiz("yt-embed");
        assertEquals(View.GONE, ((LiveQuizBinding) activity.binding.footerView).questionHeader.getVisibility());

        // Back on the embed blanks the web view, shown by the empty last-loaded url, and finishes
        // the activity.
        activity.onBackPressed();
        assertEquals("", shadowOf((WebView) activity.binding.playerView).getLastLoadedUrl());
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
    }

    @Test
    public void playerControlsSeekPauseAndGoFullscreen() {
        ActivityController<LivePlayer2Activity> controller = Robolectric.buildActivity(LivePlayer2Activity.class,
                intent(LivePlayer2Activity.class, "yt-api", 4)).setup();
        LivePlayer2Activity activity = controller.get();
        // The video id is set only once queued work runs, so the looper is idled before reading
        // it.
        idle();
        assertEquals("yt-api", activity.videoId);
        // Two forward seeks and one back from 0 must land at 5000 ms; with equal steps that is
        // 5000 + 5000 − 5000.
        activity.binding.seekFwd.performClick();
        activity.binding.seekFwd.performClick();
        activity.binding.seekBack.performClick();
        assertEquals(5000, activity.youTubePlayer.getCurrentTimeMillis());
        activity.binding.pause.performClick();
        idle();
        assertEquals(View.VISIBLE, activity.binding.play.getVisibility());
        assertEquals(View.GONE, activity.binding.pause.getVisibility());

        activity.binding.fullscreen.performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        assertEquals(View.VISIBLE, activity.binding.exitFullscreen.getVisibility());
        // While fullscreen, back only leaves fullscreen and returns to portrait, so the activity
        // must not finish.
        activity.onBackPressed();
        assertFalse(activity.fullscreen);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        assertFalse(activity.isFinishing());
        // Leaving fullscreen keeps the elapsed time ticking
        activity.youTubePlayer.seekToMillis(7000);
        // One simulated second lets the elapsed-time ticker run and format 7000 ms as "0:07".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("0:07", activity.binding.elapsed.getText().toString());

        // Self chat shows the user's message at once; a right answer reaches the backend
        activity.binding.chat.chatInput.setText("Which chapter?");
        // The count is checked with no idle in between, so the own message must be added to the
        // adapter at once.
        activity.binding.chat.sendButton.performClick();
        assertEquals(1, activity.chatAdapter.getItemCount());
        int answers = StubBackend.quizAnswers.size();
        askQuestion("yt-api");
        activity.binding.liveQuiz.optionText2.performClick();
        awaitAnswer(answers, "yt-api");
        controller.pause().stop().restart().start().resume();
        closeQuiz("yt-api");
        assertEquals(View.GONE, activity.binding.liveQuiz.questionText.getVisibility());
        controller.pause().stop().destroy();
    }

    @Test
    public void playerTakesARightAnswerBeforeTheVideoLoads() {
        String url = "watch?v=yt-early&t=42";
        askQuestion(url);
        // The question is already in the node before the activity is created, so its first
        // listener callback brings it in.
        LivePlayer2Activity activity = Robolectric.buildActivity(LivePlayer2Activity.class, intent(LivePlayer2Activity.class, url, 5)).create().start().resume().get();
        // The question arrives before the player has loaded the video
        while (activity.currentQuestion == null) {
            // Running one task at a time stops as soon as the question is shown, before the rest
            // of the queue runs.
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        int answers = StubBackend.quizAnswers.size();
        activity.binding.liveQuiz.optionText2.performClick();
        awaitAnswer(answers, url);
        // The id comes from the url's v parameter: "watch?v=yt-early&t=42" gives "yt-early",
        // dropping t.
        assertEquals("yt-early", activity.videoId);
    }
}
