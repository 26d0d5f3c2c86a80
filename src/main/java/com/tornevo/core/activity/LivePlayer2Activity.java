/*
 * Plays a YouTube video in a chromeless player with its own play, pause, seek and fullscreen
 * controls, beside either a live chat list or a live quiz panel. onCreate reads the intent extras,
 * builds the chat list and the optional quiz option views, and wires buttons to coded click
 * listeners. It then initializes the player fragment, whose callback pulls a video id out of the
 * URL and attaches this activity as the playback, state and seek bar listener. onLoaded starts a
 * once-a-second loop that refreshes the elapsed time and seek bar through the shared hour, minute
 * and second text fields. Quiz and chat data arrive through the listener callbacks, and the
 * lifecycle methods pause, resume and release the chat and stop and reload the quiz.
 */
package com.tornevo.core.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import b3.AppPreferences;
import b3.Constants;
import b3.SessionUtils;

import com.tornevo.achievers_academy.R;
import com.tornevo.core.Appx;
import com.tornevo.core.model.LiveAdminPinnedModel;
import com.tornevo.core.model.LiveChatModel;
import com.tornevo.core.model.LiveQuizQuestionModel;
import com.tornevo.core.model.LiveQuizResponseModel;
import com.bumptech.glide.Glide;
import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.HttpMethod;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragmentX;

import androidx.core.content.ContextCompat;

import chatmode.ChatModeSelectedListener;

import d3.ChatViewModel;
import d3.FirebaseLiveChatViewModel;
import viewmodel.LiveViewModel;
import viewmodel.QuizViewModel;

import app.layouts.ReportDialogBinding;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import app.cart.ChatSendDelayTask;
import app.cart.ChatUtils;
import app.cart.ImageViewUtils;
import app.cart.LivePlayerClickListener;
import app.cart.OptionClickListener;
import app.cart.PurchaseActivity;
import app.cart.RevokePermissionsCallback;
import app.cart.TextViewUtils;

import app.ui.adapters.LiveChatAdapter;

import app.layouts.ActivityLivePlayer2Binding;

import app.image.ImageLoader;

import utils.AppUtils;

import logging.DebugLogger;

import y2.ChatListener;
import y2.QuizResultListener;

/**
 * Implements the player, seek bar, quiz and chat listener interfaces, so this one activity object
 * receives every callback that the screen wires up.
 */
public class LivePlayer2Activity extends PurchaseActivity implements YouTubePlayer.PlayerStateChangeListener, YouTubePlayer.PlaybackEventListener, SeekBar.OnSeekBarChangeListener, QuizResultListener, ChatListener {
    
    public YouTubePlayer.OnInitializedListener playerListener;
    public boolean flag = true;
    public ActivityLivePlayer2Binding binding;
    public AppPreferences session2;
    public String videoId, videoUrl;
    public YouTubePlayerSupportFragmentX playerFragment;
    public YouTubePlayer youTubePlayer;
    public int liveQuizId;
    public QuizViewModel quizState;

    /**
     * Holds the duration in milliseconds inside onLoaded, then the same value divided down to
     * seconds.
     */
    public int currentSeconds;
    public Handler handler;
    public Runnable progressRunnable;
    /**
     * Scratch output of updateElapsedTime; each caller reads these right after calling it, so a
     * call in between would change what gets displayed.
     */
    public String hoursText, minutesText, secondsText;
    public ChatViewModel chatViewModel;
    public LiveChatAdapter chatAdapter;
    public List<LiveChatModel> chatList;
    /**
     * Read by onBackPressed to decide whether back only leaves fullscreen or leaves the activity.
     */
    public boolean fullscreen;
    /**
     * These three lists run in parallel: index i holds the views for option i + 1. They are filled
     * only when liveQuizId is positive and stay empty otherwise.
     */
    public List<TextView> optionTextViews = new ArrayList<>();
    public List<LinearLayout> optionLayouts = new ArrayList<>();
    public List<ImageView> optionImages = new ArrayList<>();
    /**
     * Cleared for each new question in onQuizResponse and set by submitAnswer, so a question's
     * right and wrong highlighting is applied at most once.
     */
    public boolean answered;
    /**
     * Compared by object identity in onQuizResponse, not by appearance.
     */
    public Drawable selectedBackground;
    public String currentOptionText = "";
    public String currentOptionImage = "";
    public LiveQuizQuestionModel currentQuestion;
    public ReportDialogBinding helper;
    /**
     * loadChatSession and onPinnedChatsLoaded branch on whether this equals "2"; onCreate leaves
     * it at "2" on both of its branches.
     */
    public String chatStatus = "";
    public FirebaseLiveChatViewModel liveStreamRepository;
    public List<LiveChatModel> pinnedChatList;
    public LivePlayer2Activity activityRef;
    
    public static final int DEFAULT_INT = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the window's content out of screenshots and screen recordings.
        getWindow().setFlags(LayoutParams.FLAG_SECURE, LayoutParams.FLAG_SECURE);
        this.activityRef = this;
        this.session2 = new AppPreferences(this);
        this.binding = ActivityLivePlayer2Binding.inflate(getLayoutInflater());
        // ViewModelProvider(this) returns the same instance for this activity across configuration
        // changes, so quiz state survives rotation.
        this.quizState = new ViewModelProvider(this).get(QuizViewModel.class);
        setContentView(binding.getRoot());
        setSupportActionBar(binding.toolbar.toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_icons8_go_back);
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        this.chatViewModel = new ViewModelProvider(this).get(ChatViewModel.class);
        LiveViewModel liveViewModel = new ViewModelProvider(this).get(LiveViewModel.class);
        this.liveStreamRepository = new ViewModelProvider(this).get(FirebaseLiveChatViewModel.class);
        this.chatList = new ArrayList<>();
        this.pinnedChatList = new ArrayList<>();
        Intent intent = getIntent();
        this.videoUrl = intent.getStringExtra("url");
        this.chatStatus = intent.getStringExtra("chat_status");
        String title = intent.getStringExtra("title");
        intent.getStringExtra("classid");
        intent.getStringExtra("courseID");
        intent.getStringExtra("liveCourseID");
        intent.getExtras().getInt("ytFlag");
        // Zero, the default when the extra is absent, means no quiz: the quiz branch below and the
        // reload in onRestart run only for positive ids.
        this.liveQuizId = intent.getIntExtra("live_quiz_id", 0);
        binding.titleTv.setText(title);
        binding.play.setVisibility(View.GONE);
        binding.pause.setVisibility(View.VISIBLE);
        binding.duration.setVisibility(View.GONE);

        binding.chat.chatInfoView.setVisibility(View.GONE);
        // When the incoming status is not "2", the user gets a two-entry mode spinner starting on
        // index 0; otherwise the spinner is hidden.
        if (!chatStatus.equals("2")) {
            List<String> filterList = new ArrayList<>();
            filterList.add("Self Chat");
            filterList.add("All Chat");
            binding.chat.chatModeSpinner.setItems(filterList);
            binding.chat.chatModeSpinner.setSelectedIndex(0);
            chatStatus = "2";
            binding.chat.chatModeSpinner.setOnItemSelectedListener(new ChatModeSelectedListener(this, filterList));
        } else {
            binding.chat.chatModeSpinner.setVisibility(View.GONE);
        }
        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(this, R.drawable.divider));
        binding.chat.commentBox.addItemDecoration(divider);
        binding.chat.commentBox.setLayoutManager(mLayoutManager);
        this.chatAdapter = new LiveChatAdapter(this, chatList);
        binding.chat.commentBox.setAdapter(this.chatAdapter);
        binding.chat.chatInput.setFilters(AppUtils.getInputFilters());
        binding.chat.commentBox.addItemDecoration(new DividerItemDecoration(Appx.context, DividerItemDecoration.VERTICAL));
        // Must run after chatAdapter is assigned, because its "2" branch clears the adapter.
        loadChatSession();
        this.playerFragment = (YouTubePlayerSupportFragmentX) getSupportFragmentManager().findFragmentById(R.id.youtube_player_view);
        // The callback runs after the initialize call below, so the video id is worked out only
        // once the player exists.
        this.playerListener = new YouTubePlayer.OnInitializedListener() {
            @Override
            public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
                if (videoUrl != null) {
                    try {
                        // Strips the share suffix first so it cannot end up inside the extracted
                        // id.
                        videoId = videoUrl.replace("&feature=youtu.be", "");
                        if (videoId.toLowerCase().contains("youtu.be")) {
                            videoId = videoId.substring(videoId.lastIndexOf("/") + 1);
                        } else {
                            // The lookbehind starts the match right after "watch?v=", "/videos/"
                            // or "embed/" and stops at '#', '&' or '?', so ".../watch?v=abc&t=5"
                            // gives "abc" and ".../embed/xyz?rel=0" gives "xyz".
                            Matcher compiledPattern = Pattern.compile("(?<=watch\\?v=|/videos/|embed\\/)[^#\\&\\?]*").matcher(videoId);
                            if(compiledPattern.find()) {
                                videoId = compiledPattern.group();
                            } else {
                                videoId = null;
                            }
                        }
                    } catch (Exception e) {
                        videoId = null;
                    }
                } else {
                    videoId = null;
                }
                // A link the pattern found no id in, such as a bare id, takes the text after the
                // last "=", so "watch?v=abc" gives "abc".
                if (videoId == null) videoId = videoUrl.substring(videoUrl.lastIndexOf("=") + 1);
                // With no "=" in the URL, lastIndexOf returns -1, so the previous line yields the
                // whole URL; this catches that case, and a URL ending in "=", by taking the text
                // after the last "/".
                if(videoId.length() == videoUrl.length() || videoId.isEmpty()) videoId = videoUrl.substring(videoUrl.lastIndexOf("/") + 1);
                // Switch the player to the chromeless style
                YouTubePlayer.PlayerStyle style = YouTubePlayer.PlayerStyle.CHROMELESS;
                player.setPlayerStyle(style);
                // loadVideo starts playback as soon as the video loads, which is why the pause
                // button is the one shown.
                player.loadVideo(videoId);
                youTubePlayer = player;
                binding.play.setVisibility(View.GONE);
                binding.pause.setVisibility(View.VISIBLE);
                // The seek bar listener is attached only here, since onStopTrackingTouch calls the
                // player and would fail before it exists.
                youTubePlayer.setPlaybackEventListener(LivePlayer2Activity.this);
                youTubePlayer.setPlayerStateChangeListener(LivePlayer2Activity.this);
                binding.seekBar.setOnSeekBarChangeListener(LivePlayer2Activity.this);
            }

            @Override
            public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {
                // Shows the player library's own error dialog, using request code 10.
                result.getErrorDialog(LivePlayer2Activity.this, 10).show();
            }
        };
        // Each control shares one listener class, and the integer picks which action it performs.
        // Codes 0 to 8 are used here and in the quiz setup, and code 9 is used on the result close
        // button.
        binding.chat.sendButton.setOnClickListener(new LivePlayerClickListener(this, 0));
        binding.seekFwd.setOnClickListener(new LivePlayerClickListener(this, 1));
        binding.seekBack.setOnClickListener(new LivePlayerClickListener(this, 2));
        binding.play.setOnClickListener(new LivePlayerClickListener(this, 3));
        binding.pause.setOnClickListener(new LivePlayerClickListener(this, 4));
        binding.fullscreen.setOnClickListener(new LivePlayerClickListener(this, 5));
        binding.exitFullscreen.setOnClickListener(new LivePlayerClickListener(this, 6));
        // Starts asynchronous player setup; playerListener has to be assigned before this call.
        playerFragment.initialize(Constants.API_KEY, playerListener);
        
        // In quiz mode the chat is hidden and the quiz panel takes its place, with the quiz keyed
        // by videoUrl.
        if (liveQuizId > 0) {
            binding.chat.chatLayout.setVisibility(View.GONE);
            binding.liveQuiz.quizLayout.setVisibility(View.VISIBLE);
            quizState.loadQuiz(this, videoUrl);
            
            selectedBackground = ContextCompat.getDrawable(Appx.context, R.drawable.options_button_selector);
            
            optionTextViews.add(binding.liveQuiz.optionText1);
            optionTextViews.add(binding.liveQuiz.optionText2);
            optionTextViews.add(binding.liveQuiz.optionText3);
            optionTextViews.add(binding.liveQuiz.optionText4);
            optionTextViews.add(binding.liveQuiz.optionText5);
            optionLayouts.add(binding.liveQuiz.optionLayout1);
            optionLayouts.add(binding.liveQuiz.optionLayout2);
            optionLayouts.add(binding.liveQuiz.optionLayout3);
            optionLayouts.add(binding.liveQuiz.optionLayout4);
            optionLayouts.add(binding.liveQuiz.optionLayout5);
            optionImages.add(binding.liveQuiz.optionImage1);
            optionImages.add(binding.liveQuiz.optionImage2);
            optionImages.add(binding.liveQuiz.optionImage3);
            optionImages.add(binding.liveQuiz.optionImage4);
            optionImages.add(binding.liveQuiz.optionImage5);
            // Each option's layout, image and text get their own listener with the 1-based option
            // number; the last argument is 0, 1 or 2 for layout, image or text.
            for (int i = 0; i < this.optionLayouts.size(); i++) {
                final int index = i+1;
                this.optionLayouts.get(i).setOnClickListener(new OptionClickListener(this, index, 0));
            }
            for (int i = 0; i < this.optionImages.size(); i++) {
                final int index = i+1;
                this.optionImages.get(i).setOnClickListener(new OptionClickListener(this, index, 1));
            }
            for (int i = 0; i < this.optionTextViews.size(); i++) {
                final int index = i+1;
                this.optionTextViews.get(i).setOnClickListener(new OptionClickListener(this, index, 2));
            }
        }
        binding.report.setOnClickListener(new LivePlayerClickListener(this, 7));
        binding.chat.chatActionButton.setOnClickListener(new LivePlayerClickListener(this, 8));
        // This check runs after the whole setup, so a logged-out user briefly builds the screen
        // before it closes.
        if(SessionUtils.isLoggedOut(this.activityRef)) {
            finish();
        }
    }

    /**
     * Connects the chat when the status is not "2", or disconnects and empties the visible list
     * when it is; it fetches chat for videoUrl in both cases. restorePortraitLayout calls it
     * again.
     */
    public void loadChatSession() {
        if(!chatStatus.equals("2")) {
            this.liveStreamRepository.connectChat(this, videoUrl);
        } else {
            this.liveStreamRepository.disconnectChat(videoUrl);
            chatAdapter.clear();
        }
        this.liveStreamRepository.fetchChat(this, videoUrl);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        DebugLogger.log("onStartTrackingTouch");
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        DebugLogger.log("onProgressChanged");
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The seek bar works in seconds, because onLoaded sets its max in seconds, so progress 90
        // seeks to 90000 ms.
        youTubePlayer.seekToMillis(binding.seekBar.getProgress() * 1000);
        DebugLogger.log("onStopTrackingTouch : " + binding.seekBar.getProgress());
    }

    @Override
    public void onLoaded(String loadedVideoId) {
        DebugLogger.log("onLoaded");
        // For example, 3725000 ms becomes 3725 seconds, and that becomes the seek bar maximum.
        int duration = this.youTubePlayer.getDurationMillis();
        currentSeconds = duration;
        DebugLogger.log("onLoaded : " + currentSeconds);
        currentSeconds /= 1000;
        binding.seekBar.setMax(currentSeconds);

        updateElapsedTime(currentSeconds);

        // Hours are shown only when non-zero: 3725 s reads "01:02:05", while 125 s reads "02:05".
        if(!hoursText.equals("0")){
            binding.duration.setText(String.format("%s:%s:%s", hoursText, minutesText, secondsText));
        } else {
            binding.duration.setText(String.format("%s:%s", minutesText, secondsText));
        }
        // A Handler built with no arguments uses the looper of the thread that calls onLoaded, and
        // the progress loop reposts itself onto that handler.
        handler = new Handler();
        progressRunnable = new Runnable() {
            public void run() {
                // The loop stops rescheduling once youTubePlayer is null; otherwise it ticks every
                // 1000 ms.
                if (youTubePlayer != null) {
                    int seconds = youTubePlayer.getCurrentTimeMillis();
                    seconds /= 1000;
                    updateElapsedTime(seconds);
                    binding.elapsed.setText(!hoursText.equals("0") ? String.format("%s:%s:%s", hoursText, minutesText, secondsText) : String.format("%s:%s", minutesText, secondsText));
                    binding.seekBar.setProgress(seconds);
                    // Raises the max when playback passes the duration read at load, so the thumb
                    // stays in range as a stream grows.
                    if (binding.seekBar.getMax() < seconds) {
                        binding.seekBar.setMax(seconds);
                    }
                    handler.postDelayed(this, 1000);
                    DebugLogger.log("onLoaded : " + seconds);
                }
            }
        };
        // Runs the first tick immediately if already on the UI thread; later ticks come from
        // postDelayed.
        runOnUiThread(progressRunnable);
    }

    /**
     * Splits seconds into hours, minutes and seconds, then writes zero-padded text into the shared
     * fields. For example, 3725 gives 1 h, remainder 125, 2 min, 5 s, which becomes "01", "02",
     * "05".
     */
    public void updateElapsedTime(int playTimeInSecs) {
        // The fields are reset on every call so that no part carries over from the previous value.
        hoursText = "0";
        minutesText = "0";
        secondsText = "00";
        int hours = playTimeInSecs / 3600;
        playTimeInSecs = playTimeInSecs - (hours * 3600);
        int minutes = playTimeInSecs / 60;
        int seconds = playTimeInSecs - (minutes * 60);
        // Forces "00" for minutes when there are hours, so 3605 s reads "01:00:05" rather than
        // "01:0:05".
        if (minutes == 0 && hours > 0) {
            minutesText = "00";
        }
        // Zero hours stay "0", and callers treat that value as the signal to drop the hours part;
        // 59 s therefore reads "0:59".
        if(hours > 0){
            if(hours < 10) hoursText = "0" + hours;
            else hoursText = String.valueOf(hours);
        }
        if(minutes > 0){
            if(minutes < 10) minutesText = "0" + minutes;
            else minutesText = String.valueOf(minutes);
        }
        if(seconds > 0){
            if(seconds < 10) secondsText = "0" + seconds;
            else secondsText = String.valueOf(seconds);
        }
    }

    @Override
    public void onLoading() {

    }

    @Override
    public void onSeekTo(int newPositionMillis) {

    }

    @Override
    public void onBuffering(boolean isBuffering) {

    }

    @Override
    public void onError(YouTubePlayer.ErrorReason reason) {

    }

    @Override
    public void onAdStarted() {

    }

    @Override
    public void onVideoStarted() {

    }

    @Override
    public void onVideoEnded() {

    }

    /**
     * Swaps the controls so that the play button is the one on offer while paused.
     */
    @Override
    public void onPaused() {
        binding.play.setVisibility(View.VISIBLE);
        binding.pause.setVisibility(View.GONE);
    }

    @Override
    public void onPlaying() {
        binding.pause.setVisibility(View.VISIBLE);
        binding.play.setVisibility(View.GONE);
    }

    /**
     * A DELETE on /me/permissions asks the Graph API to revoke every permission the user granted
     * the app. It does nothing when no access token is stored.
     */
    @Override
    public void revokeFacebookPermissions() {
        AccessToken currentAccessToken = AccessToken.getCurrentAccessToken();
        if(currentAccessToken == null) {
            return;
        }
        new GraphRequest(currentAccessToken, "/me/permissions/", null, HttpMethod.DELETE, RevokePermissionsCallback.INSTANCE).executeAsync();
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
    }

    @Override
    public void onBackPressed() {
        // The progress loop is stopped on every back press, except one that only leaves
        // fullscreen.
        if (progressRunnable != null && !fullscreen) {
            handler.removeCallbacks(progressRunnable);
            handler.removeCallbacksAndMessages(null);
        }
        if (fullscreen) {
            // Leaving fullscreen reuses the exitFullscreen button's click handler, but only once a
            // player exists.
            if(youTubePlayer != null) binding.exitFullscreen.callOnClick();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Puts the screen back in its portrait, non-fullscreen state. It reloads the chat session,
     * shows the action bar, locks portrait orientation, restores the system bars, white
     * backgrounds and dark icons, sets the player height from a dimension, and shows the
     * fullscreen button again. onPause calls it, so the activity always comes back in portrait.
     */
    public void restorePortraitLayout() {
        loadChatSession();
        getSupportActionBar().show();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        // getDrawable on a color resource returns a plain color drawable.
        binding.controller.setBackground(getResources().getDrawable(R.color.white));
        binding.mainLayout.setBackground(getResources().getDrawable(R.color.white));
        binding.elapsed.setTextColor(getResources().getColor(R.color.black));
        binding.duration.setTextColor(getResources().getColor(R.color.black));
        ImageViewUtils.setImageFromResource(this, R.drawable.play_player, binding.play);
        ImageViewUtils.setImageFromResource(this, R.drawable.pause_player, binding.pause);
        ImageViewUtils.setImageFromResource(this, R.drawable.seek_fwd_5, binding.seekFwd);
        ImageViewUtils.setImageFromResource(this, R.drawable.seek_back_5, binding.seekBack);
        binding.playerLayout.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.potrairtsize);
        binding.playerLayout.getLayoutParams().width = LayoutParams.MATCH_PARENT;
        binding.exitFullscreen.setVisibility(View.GONE);
        binding.fullscreen.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideQuiz() {
        setQuizVisible(false);
    }

    /**
     * Toggles the question label, image and text, plus the option text views; option layouts and
     * images keep their own visibility, which onQuizResponse sets per option.
     */
    public final void setQuizVisible(boolean visible) {
        int visibility = visible ? View.VISIBLE : View.GONE;
        binding.liveQuiz.questionLabel.setVisibility(visibility);
        binding.liveQuiz.questionImage.setVisibility(visibility);
        for (TextView view : optionTextViews) {
            view.setVisibility(visibility);
        }
        binding.liveQuiz.questionText.setVisibility(visibility);
    }

    @Override
    public void onQuizResponse(LiveQuizResponseModel liveQuizResponseModel) {
        // The score carries over only between responses of the same quiz; it resets when the
        // stored id is "-1" or differs from the incoming one.
        if (quizState.getQuizId().equals("-1") || !quizState.getQuizId().equals(liveQuizResponseModel.getQuiz_id())) {
            quizState.setScore(0);
        }
        quizState.setQuizId(liveQuizResponseModel.getQuiz_id());
        // Status 2 switches to the result panel and returns early. The pass mark is half the
        // question count rounded down: 5 questions give 2, so a score of 2 is shown as bad and 3
        // as good.
        if (liveQuizResponseModel.getStatus() == 2) {
            binding.chat.chatLayout.setVisibility(View.GONE);
            binding.liveQuiz.quizLayout.setVisibility(View.GONE);
            binding.liveQuizResult.resultLayout.setVisibility(View.VISIBLE);
            int passMark = (int) (liveQuizResponseModel.getTotal_question() / 2);
            if (quizState.getScore() <= passMark) {
                binding.liveQuizResult.resultIcon.setImageResource(R.drawable.ic_quiz_complete_icon);
                binding.liveQuizResult.scoreText.setTextColor(ContextCompat.getColor(Appx.context, R.color.red_500));
                TextViewUtils.setTextFromResource(Appx.context, R.string.bad_score_overview, binding.liveQuizResult.overviewText);
            } else {
                binding.liveQuizResult.resultIcon.setImageResource(R.drawable.good_score);
                binding.liveQuizResult.scoreText.setTextColor(ContextCompat.getColor(Appx.context, R.color.green_400));
                TextViewUtils.setTextFromResource(Appx.context, R.string.good_score_overview, binding.liveQuizResult.overviewText);
            }
            binding.liveQuizResult.scoreText.setText(quizState.getScore() + "/" + liveQuizResponseModel.getTotal_question());
            binding.liveQuizResult.closeButton.setOnClickListener(new LivePlayerClickListener(this, 9));
            Toast.makeText(activityRef, getResources().getString(R.string.live_quiz_ended), Toast.LENGTH_SHORT).show();
            return;
        }
        // Saved so that submitAnswer can check answers against this question.
        currentQuestion = liveQuizResponseModel.getLivequestion();
        DebugLogger.log(liveQuizResponseModel.toString());
        LiveQuizQuestionModel livequestion = liveQuizResponseModel.getLivequestion();
        if (!AppUtils.isEmpty(livequestion)) {
            binding.liveQuiz.quizLayout.setVisibility(View.VISIBLE);
            setQuizVisible(true);
            DebugLogger.log(livequestion.toString());
            this.answered = false;
            binding.liveQuiz.questionText.setText(livequestion.getQuestion());
            // Index i is 0-based and maps to the model's option_(i + 1) fields.
            for (int i = 0; i < optionTextViews.size(); i++) {
                optionTextViews.get(i).setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                optionTextViews.get(i).setClickable(true);
                // Only layouts whose background object is not the exact selectedBackground
                // instance get reset.
                if (optionLayouts.get(i).getBackground() != selectedBackground) {
                    optionLayouts.get(i).setBackgroundResource(R.drawable.options_button_selector);
                    optionTextViews.get(i).setTextColor(ContextCompat.getColor(activityRef, R.color.dark_blue));
                }
                switch (i) {
                    case 0:
                        currentOptionText = livequestion.getOption_1();
                        currentOptionImage = livequestion.getOption_image_1();
                        break;
                    case 4:
                        currentOptionText = livequestion.getOption_5();
                        currentOptionImage = livequestion.getOption_image_5();
                        break;
                    case 3:
                        currentOptionText = livequestion.getOption_4();
                        currentOptionImage = livequestion.getOption_image_4();
                        break;
                    case 2:
                        currentOptionText = livequestion.getOption_3();
                        currentOptionImage = livequestion.getOption_image_3();
                        break;
                    case 1:
                        currentOptionText = livequestion.getOption_2();
                        currentOptionImage = livequestion.getOption_image_2();
                        break;
                }
                optionTextViews.get(i).setText(currentOptionText);
                Glide.with(getApplicationContext())
                        .load(currentOptionImage)
                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                        .into(optionImages.get(i));
                // Images are shown only for a non-empty URL.
                if(currentOptionImage != null && !currentOptionImage.isEmpty()) {
                    optionImages.get(i).setVisibility(View.VISIBLE);
                    Glide.with(getApplicationContext())
                        .load(currentOptionImage)
                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                        .into(optionImages.get(i));
                } else {
                    optionImages.get(i).setVisibility(View.GONE);
                }
                // Rows with empty text are hidden, so a four-option question hides the fifth row.
                if(currentOptionText != null && !currentOptionText.isEmpty()) {
                    optionLayouts.get(i).setVisibility(View.VISIBLE);
                } else {
                    optionLayouts.get(i).setVisibility(View.GONE);
                }
            }
            if(livequestion.getQuestion_image() != null && !livequestion.getQuestion_image().isEmpty()) {
                binding.liveQuiz.questionImage.setVisibility(View.VISIBLE);
                Glide.with(getApplicationContext())
                    .load(livequestion.getQuestion_image())
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .into(binding.liveQuiz.questionImage);
            } else {
                binding.liveQuiz.questionImage.setVisibility(View.GONE);
            }
            binding.liveQuiz.responseText.setText(getResources().getString(R.string.thanks_for_your_response_please_wait_for_the_next_question));
            // When the stored question id matches, the question was already answered, for example
            // before a restart. The response text and colours are then redrawn: with answer "3"
            // and selection 1, row index 2 turns green and index 0 turns red.
            if (quizState.getQuestionId().equals(livequestion.getId())) {
                binding.liveQuiz.responseText.setVisibility(View.VISIBLE);
                if (quizState.getSelectedAnswer() > 0) {
                    int right_option = Integer.parseInt(livequestion.getAnswer());
                    optionLayouts.get(right_option - 1).setBackgroundResource(R.drawable.green_button_normal);

                    if(right_option != quizState.getSelectedAnswer()) {
                        highlightWrongOption(quizState.getSelectedAnswer() - 1);
                    }
                }
            } else {
                binding.liveQuiz.responseText.setVisibility(View.GONE);
            }
            binding.liveQuiz.questionLayout.setVisibility(View.VISIBLE);
            return;
        }
        // A response with no question shows the loading message in place of the question.
        binding.liveQuiz.questionLayout.setVisibility(View.GONE);
        binding.liveQuiz.responseText.setVisibility(View.VISIBLE);
        setQuizVisible(false);
        binding.liveQuiz.responseText.setText(getResources().getString(R.string.live_quiz_loading));
    }

    @Override
    public void onPinnedChatsLoaded(List<? extends LiveAdminPinnedModel> pinnedChatList) {
        List<LiveChatModel> tempPinned = new ArrayList<>();
        for (LiveAdminPinnedModel model : pinnedChatList) {
            if (model.getPinstatus().equals("1")) {
                binding.chat.liveChatLayout.getRoot().setVisibility(View.VISIBLE);
                binding.chat.liveChatLayout.userNameText.setText(model.getUserName());
                binding.chat.liveChatLayout.commentText.setText(model.getUserComment());
                binding.chat.liveChatLayout.timeText.setText(ImageLoader.formatTime(String.valueOf(model.getPostedAt())));
                if(model.getUserId().equals("-1")) {
                    binding.chat.liveChatLayout.pinnedLayout.setBackgroundColor(getResources().getColor(R.color.live_chat_highlight));
                }
                else {
                    binding.chat.liveChatLayout.pinnedLayout.setBackgroundColor(getResources().getColor(R.color.white));
                }
                binding.chat.liveChatLayout.commentText.setTextColor(getResources().getColor(R.color.black));
                binding.chat.liveChatLayout.timeText.setTextColor(getResources().getColor(R.color.black));
                binding.chat.liveChatLayout.userNameText.setTextColor(getResources().getColor(R.color.green_900));
                break;
            } else {
                binding.chat.liveChatLayout.getRoot().setVisibility(View.GONE);
            }
        }

        // The second pass turns entries with user id "-1" and pinstatus "0" into chat rows. These
        // replace pinnedChatList and the shown chat only when the status is "2".
        for (LiveAdminPinnedModel model : pinnedChatList) {
            if(model.getUserId().equals("-1") && model.getPinstatus().equals("0")) {
                tempPinned.add(new LiveChatModel(model.getUserId(), model.getUserName(), model.getUserComment(), model.getPostedAt()));
            }
        }
        if(chatStatus.equals("2")) {
            this.pinnedChatList.clear();
            this.pinnedChatList.addAll(tempPinned);
            updateChat(this.pinnedChatList);
        }
    }

    @Override
    public void onChatsLoaded(List<? extends LiveChatModel> chatList) {
        DebugLogger.log("Live Chat Count - %s", chatList.size());
        // The wildcard list is cast and passed on unchanged, so the adapter ends up holding this
        // same list object.
        updateChat((List<LiveChatModel>) chatList);
    }

    /**
     * Assigns the given list object itself as the adapter's items rather than a copy, refreshes
     * the whole adapter, and scrolls to the last row. ChatUtils.updateList is skipped for empty
     * lists.
     */
    public final void updateChat(List<LiveChatModel> chatList) {
        DebugLogger.log("Comments Size : %s", chatList.size());
        AppUtils.prepareList(chatList);
        this.chatAdapter.items = chatList;
        if (chatList.size() > 0) {
            ChatUtils.updateList(chatList, 1, this.binding.chat.commentBox);
        }
        this.chatAdapter.notifyDataSetChanged();
        this.binding.chat.commentBox.scrollToPosition(this.chatAdapter.getItemCount() - 1);
    }

    /**
     * The index is 0-based.
     */
    public void highlightWrongOption(int wrongAnswerIndex) {
        this.optionLayouts.get(wrongAnswerIndex).setBackgroundResource(R.drawable.red_button_normal);
        this.optionTextViews.get(wrongAnswerIndex).setTextColor(Color.WHITE);
    }

    /**
     * The option number is 1-based. If the stored question id already equals the current
     * question's id, the call returns, so each question is scored at most once. It needs
     * currentQuestion, which only onQuizResponse sets.
     */
    public final void submitAnswer(int option) {
        if (quizState.getQuestionId().equals(currentQuestion.getId())) {
            return;
        }
        // Remember the answered question and the chosen option
        quizState.setQuestionId(currentQuestion.getId());
        // The chosen option is stored under this key, and commit writes it before anything else
        // happens.
        quizState.editor.putInt("LIVE_QUIZ_LAST_SELECTED_ANSWER", option);
        quizState.editor.commit();
        binding.liveQuiz.responseText.setVisibility(View.VISIBLE);
        if (!this.answered) {
            this.answered = true;
            // Parses the answer as a 1-based number: with answer "2", picking 4 turns index 1
            // green and index 3 red, while picking 2 adds one to the score and posts a
            // ChatSendDelayTask with code 1 after 1000 ms.
            int rightOption = Integer.parseInt(currentQuestion.getAnswer());
            this.optionLayouts.get(rightOption - 1).setBackgroundResource(R.drawable.green_button_normal);
            if (option != rightOption) {
                highlightWrongOption(option - 1);
            } else {
                quizState.setScore(quizState.getScore() + 1);
                new Handler().postDelayed(new ChatSendDelayTask(this, 1), 1000);
            }
        }
    }

    /**
     * Stops the progress loop before tearing down the chat, then disconnects, releases and pauses
     * the chat for this video and user.
     */
    @Override
    public void onDestroy() {
        if (this.handler != null) {
            this.handler.removeCallbacks(this.progressRunnable);
            this.handler.removeCallbacksAndMessages(null);
        }
        this.liveStreamRepository.disconnectChat(videoUrl);
        this.liveStreamRepository.releaseChat(videoUrl);
        this.liveStreamRepository.pauseChat(videoUrl, this.session2.getUserId());
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onPause() {
        binding.play.setVisibility(View.VISIBLE);
        binding.pause.setVisibility(View.GONE);
        // Leaving the screen always returns it to the portrait layout, which also reloads the chat
        // session, before the chat is paused for this user.
        restorePortraitLayout();
        this.liveStreamRepository.pauseChat(this.videoUrl, this.session2.getUserId());
        super.onPause();
        
    }

    @Override
    public void onResume() {
        super.onResume();
        // resumeChat is called from both onStart and onResume, so a fresh start calls it twice.
        this.liveStreamRepository.resumeChat(this.videoUrl, this.session2.getUserId());
    }

    @Override
    public void onStart() {
        super.onStart();
        this.liveStreamRepository.resumeChat(this.videoUrl, this.session2.getUserId());
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the quiz on every stop; onRestart reloads it when a quiz id is set.
        quizState.stopQuiz(videoUrl);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Takes up again the quiz that onStop let go
        if (liveQuizId > 0) quizState.loadQuiz(this, videoUrl);
    }

    @Override
    public void onStopped() {
        // Shows the play button only when playback had already advanced, so a stop at position 0
        // keeps the pause button.
        if(youTubePlayer != null && youTubePlayer.getCurrentTimeMillis() > 0) {
            binding.play.setVisibility(View.VISIBLE);
            binding.pause.setVisibility(View.GONE);
        }
    }
}
