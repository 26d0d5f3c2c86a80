/*
 * Holds typed references to the views of the live player layout, looked up once when the binding
 * is built from its inflated root. Each included layout becomes its own binding. A second set of
 * fields points at the same view objects under other names, so code using either set touches the
 * same views; for example, titleText is the elapsed view and subtitleText is the duration view.
 */
package app.layouts;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tornevo.achievers_academy.R;

/** View binding of layout/activity_live_player_2: the live class screen on the YouTube player. */
public final class ActivityLivePlayer2Binding {

    public final LinearLayout mainLayout;
    public final ToolbarBinding toolbar;
    public final LinearLayout playerLayout;
    public final View controller;
    public final ImageView play;
    public final ImageView pause;
    public final ImageView seekBack;
    public final ImageView seekFwd;
    public final TextView elapsed;
    public final SeekBar seekBar;
    public final TextView duration;
    public final View fullscreen;
    public final View exitFullscreen;
    public final TextView titleTv;
    public final View report;
    public final ChatScreenBinding chat;
    public final LiveQuizBinding liveQuiz;
    public final QuizResultBinding liveQuizResult;
    // LivePlayerClickListener's names for the same views
    public final LinearLayout rootLayout, playerContainer;
    public final View headerLayout, fullscreenButton, exitFullscreenButton;
    public final ImageView playButton, pauseButton, forwardButton, rewindButton;
    public final TextView titleText, subtitleText;
    public final ChatScreenBinding chatLayout;
    public final QuizResultBinding quizResultLayout;

    /**
     * Only inflate calls this constructor. Every lookup happens here, so a layout missing one of
     * these ids leaves the matching plain view field null.
     */
    private ActivityLivePlayer2Binding(LinearLayout mainLayout) {
        this.mainLayout = mainLayout;
        toolbar = ToolbarBinding.bind(mainLayout.findViewById(R.id.toolbar));
        playerLayout = mainLayout.findViewById(R.id.player_layout);
        controller = mainLayout.findViewById(R.id.controller);
        play = mainLayout.findViewById(R.id.play);
        pause = mainLayout.findViewById(R.id.pause);
        seekBack = mainLayout.findViewById(R.id.seek_back);
        seekFwd = mainLayout.findViewById(R.id.seek_fwd);
        elapsed = mainLayout.findViewById(R.id.elapsed);
        seekBar = mainLayout.findViewById(R.id.seek_bar);
        duration = mainLayout.findViewById(R.id.duration);
        fullscreen = mainLayout.findViewById(R.id.fullscreen);
        exitFullscreen = mainLayout.findViewById(R.id.exit_fullscreen);
        titleTv = mainLayout.findViewById(R.id.title_tv);
        report = mainLayout.findViewById(R.id.report);
        chat = ChatScreenBinding.bind(mainLayout.findViewById(R.id.chat));
        liveQuiz = LiveQuizBinding.bind(mainLayout.findViewById(R.id.live_quiz));
        liveQuizResult = QuizResultBinding.bind(mainLayout.findViewById(R.id.live_quiz_result));
        // The aliases are assigned after the lookups above, so they copy the found references. For
        // example, rewindButton is seekBack and forwardButton is seekFwd.
        rootLayout = mainLayout;
        playerContainer = playerLayout;
        headerLayout = controller;
        fullscreenButton = fullscreen;
        exitFullscreenButton = exitFullscreen;
        playButton = play;
        pauseButton = pause;
        forwardButton = seekFwd;
        rewindButton = seekBack;
        titleText = elapsed;
        subtitleText = duration;
        chatLayout = chat;
        quizResultLayout = liveQuizResult;
    }

    public static ActivityLivePlayer2Binding inflate(LayoutInflater inflater) {
        // The layout is inflated with no parent and attachToRoot false, so the caller must set the
        // root as content itself. The cast requires the layout's root to be a LinearLayout.
        return new ActivityLivePlayer2Binding((LinearLayout) inflater.inflate(R.layout.activity_live_player_2, null, false));
    }

    public LinearLayout getRoot() {
        return mainLayout;
    }
}
