/*
 * Plays a live HLS stream with ExoPlayer and runs the screen around it: a Firebase-backed live
 * chat with an overlay copy for fullscreen, a live quiz fed by QuizResultListener callbacks, a
 * quality picker, a moving watermark and a seek bar with a go-live control. onCreate reads the
 * intent extras and wires views, view models and click listeners, and onResume builds a fresh
 * player through initExoPlayer, which also restarts the watermark timer. Player callbacks drive
 * setupQualitySelection and the seek ticker, chat callbacks pass through refreshChatList into two
 * adapters, and quiz callbacks redraw five option rows held in three parallel lists. The
 * chatStatus string picks the chat path, and onStop finishes the activity, so each visit starts
 * again from onCreate.
 */
package com.tornevo.core.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.ArrayMap;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tornevo.achievers_academy.R;
import com.tornevo.core.Appx;
import com.tornevo.core.model.LiveAdminPinnedModel;
import com.tornevo.core.model.LiveChatModel;
import com.tornevo.core.model.LiveQuizQuestionModel;
import com.tornevo.core.model.LiveQuizResponseModel;
import com.tornevo.core.model.LiveStreamModel;
import com.tornevo.core.model.LiveVideoModel;
import com.tornevo.core.model.QualityResponseDataItem;
import com.tornevo.core.model.SpecialCourseModel;
import com.tornevo.core.utils.quality_selection.QualitySelectionHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.HttpMethod;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.firebase.database.ServerValue;

import viewmodel.ChatViewModel;
import viewmodel.QuizViewModel;
import viewmodel.VideoViewModel;
import viewmodel.FirebaseLiveDoubtViewModel;

import app.layouts.ReportDialogBinding;

import app.layouts.CommentDialogBinding;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.Timer;

import app.cart.ExoLiveRunnable;
import common.GraphCallbacks;
import common.ChildClickListener;
import app.cart.ExoLiveClickListener;
import app.cart.DismissListener;
import app.cart.PurchaseActivity;
import common.RecyclerScroller;
import app.cart.RecyclerHelper;
import app.cart.SpinnerItemListener;
import app.cart.TextViewUtils;

import app.ui.adapters.ChatListHolder;
import app.ui.adapters.OverlayChatAdapter;

import app.layouts.ExoLiveBinding;

import listener.QuizResultListener;
import listeners.ChatListener;
import listeners.ScreenListener;

import util.ActivityUtils;
import utils.AppUtils;
import app.image.ImageLoader;

import timber.log.Timber;

import chatmode.ChatModeSelectedListener;

/**
 * Implements the screen, player, quiz and chat listener interfaces, so the player, the quiz source
 * and the chat source all call back into this one activity; most taps are handled by
 * ExoLiveClickListener objects that receive this activity and an integer code.
 */
public class ExoLiveActivity extends PurchaseActivity implements ScreenListener, Player.Listener, QuizResultListener, ChatListener {

    public ExoLiveBinding binding;
    /**
     * Read from the intent in onCreate; requestedQuality is the label the quality spinner tries to
     * preselect, and a premiereFlag of "1" changes the live badge text to Premiere.
     */
    public String videoUrl, videoTitle, premiereFlag, requestedQuality = "";
    /**
     * Compared with "2" throughout: in that mode the comment box shows, sent comments are echoed
     * into overlayChatList and pinned entries replace the overlay list, while any other value
     * hides the comment box in updateChatStatus.
     */
    public String chatStatus = "";
    public ExoPlayer player;
    public DefaultTrackSelector trackSelector;
    public VideoViewModel videoViewModel;
    public String chatId;
    /**
     * Last Tracks object handled by onTracksChanged, kept so the support check runs once per new
     * object.
     */
    public Tracks currentTrackGroups;
    public List<LiveChatModel> chatList;
    /**
     * Cleared when a comment is sent; while it is false, sendChatComment only shows a wait
     * message.
     */
    public boolean canSendComment = true;
    public ChatViewModel chatViewModel;
    public Random random;
    public boolean isSpecialClass;
    public SpecialCourseModel specialCourse;
    /**
     * A positive id from the intent turns on the quiz panel and fills the option view lists; a
     * missing extra reads as 0.
     */
    public int liveQuizId;
    public int selectedOption;
    public QuizViewModel quizState;
    /**
     * Set back to false for each incoming question and set to true by onOptionSelected, so one
     * question is scored at most once while it is shown.
     */
    public boolean answerLocked;
    public LiveQuizQuestionModel currentQuestion;
    public ExoLiveActivity activityInstance;
    /**
     * Refilled with the same seven ids by startBackgroundTasks each time a player is built.
     */
    public List<Integer> quizOptionIds;
    /**
     * qualityLabels keeps the spinner order and qualityUrls maps each label's string form to its
     * stream URL; getQualityUrl joins the two by spinner index.
     */
    public List<String> qualityLabels;
    public Map<String, String> qualityUrls;
    public CommentDialogBinding dialogBinding;
    public boolean isFullscreen = false;
    public ChatListHolder chatAdapter;
    public ImageButton exitFullscreenButton;
    public ImageButton fullscreenButton;
    public Dialog fullscreenDialog;
    public static final int DEFAULT_INDEX;
    /**
     * When false, onCreate calls fetchVideoQualities with the URL and this activity;
     * populateQualities is the method here that takes a quality list and starts the player from
     * it.
     */
    public boolean useLiveQualityApi = true;
    public boolean shouldShowQualityPicker = true;
    /**
     * Taken from the intent with a default of true; when false the picker stays hidden and a ready
     * state does not call setupQualitySelection.
     */
    public boolean qualitySelectionEnabled = true;
    public LiveVideoModel mainVideoModel;
    public FirebaseLiveDoubtViewModel chatManager;
    /**
     * The three option lists are filled in the same order, options 1 to 5, so index i in each
     * refers to the same option; they stay empty when no live quiz id is given, and the quiz loops
     * then do nothing.
     */
    public List<TextView> optionTextViews = new ArrayList<>();
    public List<LinearLayout> optionLayouts = new ArrayList<>();
    public List<ImageView> optionImageViews = new ArrayList<>();
    public String currentOptionText = "";
    public String currentOptionImageUrl = "";
    /**
     * Created with the activity on the main thread, so the seek ticker and the delayed runnable
     * after a correct answer run on the main looper.
     */
    public Handler handler = new Handler();
    public TextView remainingDurationView;
    public SeekBar seekBar;
    /**
     * Parsed from the "isVideoSeekable" extra: any value but "0", a missing extra included, makes
     * the stream seekable.
     */
    public boolean isVideoSeekable = false;
    /**
     * Guards the one-time start of the one-second seek ticker in onPlayerStateChanged.
     */
    public boolean isFirstProgressPending = true;
    /**
     * Holds the comments and pinned entries shown in chat mode "2"; sendChatComment appends to it
     * and onPinnedMessagesLoaded replaces its contents.
     */
    public List<LiveChatModel> overlayChatList;
    public OverlayChatAdapter overlayChatAdapter;
    public Drawable optionDefaultBackground;
    public ReportDialogBinding chatHelper;
    // Moves the watermark while the player is up; a rebuilt player replaces it
    public Timer watermarkTimer;

    static {
        DEFAULT_INDEX = 0;
    }

    /**
     * Runs three checks in order, each of which only shows a toast when it fails: comments
     * disabled by the chat view model, an empty string, then the send flag. A passing comment
     * clears canSendComment and is built with the user id, name and Firebase's
     * ServerValue.TIMESTAMP placeholder before chatManager posts it.
     */
    public final void sendChatComment(String comment) {
        if (chatViewModel.isCommentDisabled()) {
            Toast.makeText(this, getResources().getString(R.string.comment_disabled), Toast.LENGTH_SHORT).show();
            return;
        }

        if (comment.length() > 0) {
            if (canSendComment) {
                canSendComment = false;
                new Handler().postDelayed(new ExoLiveRunnable(this, 1), 0);

                LiveChatModel chatMessage = new LiveChatModel(loginManager.getUserId(), loginManager.getUserName(), comment, ServerValue.TIMESTAMP);
                if (Objects.equals(chatStatus, "2")) {
                    chatManager.postComment(chatMessage, chatId);
                    // The local copy gets the device clock in place of the server placeholder so
                    // it can be listed at once; it is pushed to both adapters and both lists are
                    // scrolled to their new end.
                    chatMessage.setPostedAt(System.currentTimeMillis());
                    overlayChatList.add(chatMessage);
                    chatAdapter.setItems(overlayChatList);
                    overlayChatAdapter.setItems(overlayChatList);
                    overlayChatAdapter.notifyDataSetChanged();
                    if (overlayChatList.size() > 0) {
                        RecyclerScroller.scrollToEnd(overlayChatList, 1, binding.liveChatLayout.commentBox);
                        RecyclerScroller.scrollToEnd(overlayChatList, 1, binding.overlayChatLayout.overlayRecycler);
                    }
                } else {
                    chatManager.postComment(chatMessage, chatId);
                }
            } else {
                Toast.makeText(this, getResources().getString(R.string.wait_30secs), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, getResources().getString(R.string.enter_comment_first), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Handles every quiz update: the stored score goes back to 0 when the stored quiz id is "-1"
     * or differs from the incoming one, so a new quiz starts from zero, and the incoming id is
     * stored before the update is shown.
     */
    @Override
    public void onLiveQuizResponse(LiveQuizResponseModel quizResponse) {
        if (quizState.getQuizId().equals("-1") || !quizState.getQuizId().equals(quizResponse.getQuiz_id()))
            quizState.setScore(0);

        quizState.setQuizId(quizResponse.getQuiz_id());
        // Status 2 is handled as the end of the quiz: the chat and quiz panels are hidden and the
        // result panel with score and message is shown.
        if (quizResponse.getStatus() == 2L) {
            // Hide Quiz Layout
            binding.liveChatLayout.chatLayout.setVisibility(View.GONE);
            binding.liveQuizLayout.liveQuizContainer.setVisibility(View.GONE);

            //Show Quiz Result Layout
            binding.liveQuizResultLayout.resultContainer.setVisibility(View.VISIBLE);

            // A score at or below half the question count gets the bad-result look; the half is
            // truncated, so with 5 questions 2 right is bad and 3 right is good.
            if (quizState.getScore() <= (int) (quizResponse.getTotal_question() / 2)) {
                binding.liveQuizResultLayout.resultIcon.setImageResource(R.drawable.ic_quiz_complete_icon);
                binding.liveQuizResultLayout.scoreText.setTextColor(ContextCompat.getColor(this, R.color.red_500));
                TextViewUtils.setTextFromResource(Appx.context, R.string.bad_score_overview, binding.liveQuizResultLayout.overviewText);
            } else {
                binding.liveQuizResultLayout.resultIcon.setImageResource(R.drawable.good_score);
                binding.liveQuizResultLayout.scoreText.setTextColor(ContextCompat.getColor(this, R.color.green_400));
                TextViewUtils.setTextFromResource(Appx.context, R.string.good_score_overview, binding.liveQuizResultLayout.overviewText);
            }
            // Shown as score over total, for example 3/5.
            binding.liveQuizResultLayout.scoreText.setText(quizState.getScore() + "/" + quizResponse.getTotal_question());
            binding.liveQuizResultLayout.closeButton.setOnClickListener(new ExoLiveClickListener(this, 15));
            Toast.makeText(activityInstance, getResources().getString(R.string.live_quiz_ended), Toast.LENGTH_SHORT).show();
        } else {
            // currentQuestion is what onOptionSelected checks answers against, so it is replaced
            // before the views are redrawn.
            currentQuestion = quizResponse.getLivequestion();
            Timber.d(quizResponse.toString());
            LiveQuizQuestionModel question = quizResponse.getLivequestion();
            // A null question leaves the options hidden and shows the loading text instead.
            if (!AppUtils.isNull(question)) {
                binding.liveQuizLayout.liveQuizContainer.setVisibility(View.VISIBLE);
                setQuizVisible(true);
                Timber.d(question.toString());
                // A new question may be answered again.
                answerLocked = false;

                binding.liveQuizLayout.questionText.setText(question.getQuestion());
                // Reset Quiz Option Backgrounds
                for (int i = 0; i < optionTextViews.size(); i++) {
                    // Each row is reset before it is filled: text centred and clickable again,
                    // background and text colour restored if an earlier marking changed them, then
                    // index i takes option i+1's text and image from the question.
                    optionTextViews.get(i).setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                    optionTextViews.get(i).setClickable(true);
                    if (optionLayouts.get(i).getBackground() != optionDefaultBackground) {
                        optionLayouts.get(i).setBackgroundResource(R.drawable.options_button_selector);
                        optionTextViews.get(i).setTextColor(ContextCompat.getColor(activityInstance, R.color.dark_blue));
                    }

                    // Maps the 0-based list index to the question's 1-based option fields, so
                    // index 0 reads option 1.
                    switch (i) {
                        case 0:
                            currentOptionText = question.getOption_1();
                            currentOptionImageUrl = question.getOption_image_1();
                            break;
                        case 1:
                            currentOptionText = question.getOption_2();
                            currentOptionImageUrl = question.getOption_image_2();
                            break;
                        case 2:
                            currentOptionText = question.getOption_3();
                            currentOptionImageUrl = question.getOption_image_3();
                            break;
                        case 3:
                            currentOptionText = question.getOption_4();
                            currentOptionImageUrl = question.getOption_image_4();
                            break;
                        case 4:
                            currentOptionText = question.getOption_5();
                            currentOptionImageUrl = question.getOption_image_5();
                            break;
                    }
                    optionTextViews.get(i).setText(currentOptionText);
                    Glide.with(getApplicationContext()).load(currentOptionImageUrl).diskCacheStrategy(DiskCacheStrategy.DATA).into(optionImageViews.get(i));
                    // Load Image into options
                    if (currentOptionImageUrl != null && !currentOptionImageUrl.isEmpty()) {
                        // The option image shows only when its URL is neither null nor empty.
                        optionImageViews.get(i).setVisibility(View.VISIBLE);
                        Glide.with(getApplicationContext()).load(currentOptionImageUrl).diskCacheStrategy(DiskCacheStrategy.DATA).into(optionImageViews.get(i));
                    } else {
                        optionImageViews.get(i).setVisibility(View.GONE);
                    }

                    // An option with no text hides its whole row, so a three-option question shows
                    // only rows 1 to 3.
                    if (currentOptionText == null || currentOptionText.isEmpty()) {
                        optionLayouts.get(i).setVisibility(View.GONE);
                    } else {
                        optionLayouts.get(i).setVisibility(View.VISIBLE);
                    }
                }
                // If Question has image load
                if (question.getQuestion_image() == null || question.getQuestion_image().isEmpty()) {
                    // setQuizVisible(true) made the question image visible; it is hidden again
                    // here when the question has no image.
                    binding.liveQuizLayout.questionImage.setVisibility(View.GONE);
                } else {
                    binding.liveQuizLayout.questionImage.setVisibility(View.VISIBLE);
                    Glide.with(getApplicationContext()).load(question.getQuestion_image()).diskCacheStrategy(DiskCacheStrategy.DATA).into(binding.liveQuizLayout.questionImage);
                }
                //Show Comment on above quizes
                binding.liveQuizLayout.responseText.setText(getResources().getString(R.string.thanks_for_your_response_please_wait_for_the_next_question));
                // The same id as the last answered question means the user already answered this
                // one, so the response text stays visible and the marking is redrawn: with answer
                // "3" and a stored choice of 1, row index 2 turns green and row index 0 red.
                if (quizState.getLastQuestionId().equals(question.getId())) {
                    binding.liveQuizLayout.responseText.setVisibility(View.VISIBLE);
                    if (quizState.getSelectedAnswer() > 0) {
                        int correctOption = (Integer.parseInt(question.getAnswer()));
                        optionLayouts.get(correctOption - 1).setBackgroundResource(R.drawable.green_button_normal);
                        if (correctOption != quizState.getSelectedAnswer())
                            markWrongAnswer(quizState.getSelectedAnswer() - 1);
                    }
                } else {
                    binding.liveQuizLayout.responseText.setVisibility(View.GONE);
                }
                binding.liveQuizLayout.optionsContainer.setVisibility(View.VISIBLE);
            } else {
                // No question yet: the options are hidden and the loading message is shown.
                binding.liveQuizLayout.optionsContainer.setVisibility(View.GONE);
                binding.liveQuizLayout.responseText.setVisibility(View.VISIBLE);
                setQuizVisible(false);
                binding.liveQuizLayout.responseText.setText(getResources().getString(R.string.live_quiz_loading));
            }
        }
    }

    /**
     * Sets up the window and views, reads every intent extra before any view depends on it,
     * fetches the four view models, then wires the chat, quality picker, quiz and seek bar; the
     * player itself is built later in onResume.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the window out of screenshots and screen recordings, and
        // FLAG_KEEP_SCREEN_ON below stops the display from sleeping during playback.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        activityInstance = this;
        binding = ExoLiveBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setSupportActionBar(binding.toolbarLayout.toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_icons8_go_back);
        }

        final Intent intent = getIntent();
        videoUrl = intent.getStringExtra("url");
        requestedQuality = intent.getStringExtra("quality");
        videoTitle = intent.getStringExtra("title");
        premiereFlag = intent.getStringExtra("isPremiere");
        chatId = intent.getStringExtra("chatID");
        qualitySelectionEnabled = intent.getBooleanExtra("qualitySelectionEnabled", true);
        chatStatus = intent.getStringExtra("chat_status");
        Timber.d("qualitySelectionEnabled : %s | Chat Status - %s", qualitySelectionEnabled, chatStatus);
        String courseId = intent.getStringExtra("courseID");
        String liveCourseID = intent.getStringExtra("liveCourseID");
        isVideoSeekable = !"0".equals(intent.getStringExtra("isVideoSeekable"));
        int ytFlag = intent.getExtras().getInt("ytFlag");
        specialCourse = (SpecialCourseModel) intent.getSerializableExtra("specialCourseModel");
        isSpecialClass = intent.getBooleanExtra("specialClass", false);
        // A failed cast leaves mainVideoModel null, and the stream links from it are then skipped.
        try {
            mainVideoModel = ((LiveVideoModel) intent.getSerializableExtra("mainModel"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The fullscreen Dialog holds the comment dialog layout, closes on touches outside it and
        // has a transparent background; its dismissal goes to DismissListener.
        fullscreenDialog = new Dialog(this);
        seekBar = findViewById(R.id.seek_bar);
        remainingDurationView = findViewById(R.id.remaining_duration);
        fullscreenButton = findViewById(R.id.exo_fullscreen);
        exitFullscreenButton = findViewById(R.id.exo_exit_fullscreen);
        dialogBinding = CommentDialogBinding.inflate(getLayoutInflater());
        fullscreenDialog.setContentView(dialogBinding.rootView);
        fullscreenDialog.setCanceledOnTouchOutside(true);
        fullscreenDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        binding.videoTitleView.setText(videoTitle);
        // The lists are created before the adapters below, which receive chatList.
        chatList = new ArrayList<>();
        quizOptionIds = new ArrayList<>();
        qualityUrls = new ArrayMap<>();
        qualityLabels = new ArrayList<>();
        overlayChatList = new ArrayList<>();
        // ViewModelProvider scoped to this activity hands back the same view model instances for
        // the activity's lifetime.
        videoViewModel = new ViewModelProvider(this).get(VideoViewModel.class);
        chatViewModel = new ViewModelProvider(this).get(ChatViewModel.class);
        chatManager = new ViewModelProvider(this).get(FirebaseLiveDoubtViewModel.class);
        quizState = new ViewModelProvider(this).get(QuizViewModel.class);
        if (isSpecialClass && specialCourse != null)
            setViewsForSpecialClass();
        else {
            binding.specialClassContainer.setVisibility(View.GONE);
            binding.videoTitleView.setVisibility(View.VISIBLE);
        }
        // Guest users get no chat container, and the adapters, input filters and chat status setup
        // below are skipped for them.
        if (AppUtils.isGuestUser()) {
            binding.liveChatLayout.chatContainer.setVisibility(View.GONE);
        } else {
            binding.liveChatLayout.chatContainer.setVisibility(View.VISIBLE);
            // Any status other than "2" shows a two-item chat type spinner with Self Chat selected
            // and then sets chatStatus to "2"; when the status is already "2" the spinner is
            // hidden.
            if (!chatStatus.equals("2")) {
                List<String> items = new ArrayList<>();
                items.add("Self Chat");
                items.add("All Chat");
                binding.liveChatLayout.chatTypeSpinner.setItems(items);
                binding.liveChatLayout.chatTypeSpinner.setSelectedIndex(0);
                chatStatus = "2";
                binding.liveChatLayout.chatModeSpinner.setOnItemSelectedListener(new ChatModeSelectedListener(this, items));
            } else
                binding.liveChatLayout.chatTypeSpinner.setVisibility(View.GONE);
            // Emoji filters from AppUtils go on both comment inputs and on the dialog toolbar.
            binding.liveChatLayout.commentEditText.setFilters(AppUtils.getEmojiFilters());
            binding.overlayChatLayout.overlayEditText.setFilters(AppUtils.getEmojiFilters());
            dialogBinding.toolbar.setFilters(AppUtils.getEmojiFilters());
            // One vertical divider decoration is shared by both chat lists.
            DividerItemDecoration itemDecorator = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
            itemDecorator.setDrawable(ContextCompat.getDrawable(this, R.drawable.divider));
            binding.liveChatLayout.commentBox.addItemDecoration(itemDecorator);
            binding.overlayChatLayout.overlayRecycler.addItemDecoration(itemDecorator);
            RecyclerHelper.setLinearLayoutManager(RecyclerView.VERTICAL, false, binding.liveChatLayout.commentBox);
            binding.overlayChatLayout.overlayRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
            chatAdapter = new ChatListHolder(this, chatList);
            overlayChatAdapter = new OverlayChatAdapter(this, chatList);
            binding.liveChatLayout.commentBox.setAdapter(chatAdapter);
            binding.overlayChatLayout.overlayRecycler.setAdapter(overlayChatAdapter);
            // Runs after the adapters exist, because in mode "2" updateChatStatus clears them.
            updateChatStatus();
        }
        binding.selectTracksButton.setOnClickListener(new ExoLiveClickListener(this, 0));
        binding.liveChatLayout.chatActionButton.setOnClickListener(new ExoLiveClickListener(this, 4));
        fullscreenDialog.setOnDismissListener(new DismissListener(this));
        if (premiereFlag.equals("1"))
            binding.liveText.setText("Premiere");

        binding.reportButton.setOnClickListener(new ExoLiveClickListener(this, 5));
        if (!useLiveQualityApi) {
            videoViewModel.fetchVideoQualities(videoUrl, this);
        }
        // Each stream link from the main model adds its quality label in order and maps that
        // label's string form to the link's path, after both collections are emptied.
        if (mainVideoModel != null && !AppUtils.isEmptyList(mainVideoModel.getLiveStreamLinks())) {
            Timber.d("LiveMyCourse - %s", mainVideoModel.getLiveStreamLinks().toString());
            qualityLabels.clear();
            qualityUrls.clear();
            for (LiveStreamModel stream : mainVideoModel.getLiveStreamLinks()) {
                qualityLabels.add(stream.getQuality());
                qualityUrls.put(String.valueOf(stream.getQuality()), stream.getPath());
            }
        }
        // Fewer than three labels hide the picker. Otherwise the spinner is filled and the label
        // equal to requestedQuality is preselected, else index 0: with labels 240, 480, 720 and a
        // requested 480, index 1 is chosen.
        if (qualityLabels.size() < 3) {
            binding.qualitySelection.setVisibility(View.GONE);
        } else {
            binding.qualitySelection.setVisibility(View.VISIBLE);
            ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, qualityLabels);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            binding.qualitySelection.setAdapter(adapter);
            binding.qualitySelection.setOnItemSelectedListener(new SpinnerItemListener(this, 0));
            int index = 0;
            String quality = AppUtils.isBlank(requestedQuality) ? "" : requestedQuality;
            try {
                for (int i = 0; i < qualityLabels.size(); i++) {
                    if (Objects.equals(qualityLabels.get(i), quality)) {
                        index = i;
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            binding.qualitySelection.setSelectedIndex(index);
        }
        // Seekable streams show the go-live control; non-seekable ones show the live badge and the
        // seek layout.
        binding.goLiveLayout.setVisibility(isVideoSeekable ? View.VISIBLE : View.GONE);
        binding.liveLayout.setVisibility(isVideoSeekable ? View.GONE : View.VISIBLE);
        binding.seekLayout.setVisibility(isVideoSeekable ? View.GONE : View.VISIBLE);
        binding.overlayChatLayout.overlayCloseButton.setOnClickListener(new ExoLiveClickListener(this, 6));
        binding.liveChatLayout.sendButton.setOnClickListener(new ExoLiveClickListener(this, 7));
        binding.overlayChatLayout.overlaySendButton.setOnClickListener(new ExoLiveClickListener(this, 8));
        binding.fullscreenLayout.setOnClickListener(new ExoLiveClickListener(this, 9));
        binding.fullscreenControls.setOnClickListener(new ExoLiveClickListener(this, 10));
        fullscreenButton.setOnClickListener(new ExoLiveClickListener(this, 11));
        exitFullscreenButton.setOnClickListener(new ExoLiveClickListener(this, 1));

        // Check for Live Quiz
        liveQuizId = intent.getIntExtra("live_quiz_id", 0);
        Timber.d("Live Quiz Id : " + liveQuizId + " " + chatId + " " + videoUrl);
        // A quiz swaps the chat layout for the quiz panel and starts the quiz listener on the chat
        // id.
        if (liveQuizId > 0) {
            binding.liveChatLayout.chatLayout.setVisibility(View.GONE);
            binding.liveQuizLayout.liveQuizContainer.setVisibility(View.VISIBLE);
            quizState.startQuizListener(this, chatId);
            // Kept as the option rows' default background for the reset in onLiveQuizResponse.
            optionDefaultBackground = ContextCompat.getDrawable(Appx.context, R.drawable.options_button_selector);
            optionTextViews.add(binding.liveQuizLayout.option1Text);
            optionTextViews.add(binding.liveQuizLayout.option2Text);
            optionTextViews.add(binding.liveQuizLayout.option3Text);
            optionTextViews.add(binding.liveQuizLayout.option4Text);
            optionTextViews.add(binding.liveQuizLayout.option5Text);

            optionLayouts.add(binding.liveQuizLayout.option1Layout);
            optionLayouts.add(binding.liveQuizLayout.option2Layout);
            optionLayouts.add(binding.liveQuizLayout.option3Layout);
            optionLayouts.add(binding.liveQuizLayout.option4Layout);
            optionLayouts.add(binding.liveQuizLayout.option5Layout);

            optionImageViews.add(binding.liveQuizLayout.option1Image);
            optionImageViews.add(binding.liveQuizLayout.option2Image);
            optionImageViews.add(binding.liveQuizLayout.option3Image);
            optionImageViews.add(binding.liveQuizLayout.option4Image);
            optionImageViews.add(binding.liveQuizLayout.option5Image);

            // Each row's layout, image and text get a ChildClickListener with the 1-based option
            // number, so tapping any part of row 2 reports option 2; the third argument differs
            // per view kind.
            for (int i = 0; i < optionLayouts.size(); i++) {
                int index = i + 1;
                optionLayouts.get(i).setOnClickListener(new ChildClickListener(this, index, 0));
            }
            for (int j = 0; j < optionImageViews.size(); j++) {
                int index = j + 1;
                optionImageViews.get(j).setOnClickListener(new ChildClickListener(this, index, 1));
            }
            for (int k = 0; k < optionTextViews.size(); k++) {
                int index = k + 1;
                optionTextViews.get(k).setOnClickListener(new ChildClickListener(this, index, 2));
            }
        }
        binding.goLiveLayout.setOnClickListener(new ExoLiveClickListener(this, 2));
        // Only user drags move the player; the ticker's own setProgress calls arrive with fromUser
        // false and are ignored.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    player.seekTo(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        binding.liveChatLayout.chatOptionsButton.setOnClickListener(new ExoLiveClickListener(this, 3));

        // When ActivityUtils.isInvalid reports the activity as invalid, the screen closes after
        // setup has already run.
        if (ActivityUtils.isInvalid(activityInstance)) {
            finish();
        }
    }

    /**
     * Used only when the special-class flag is set and a course model arrived: the special header
     * shows the course name, logo and this video's title in place of the plain title, with click
     * codes 12 and 13 on its parts.
     */
    private void setViewsForSpecialClass() {
        binding.specialClassContainer.setVisibility(View.VISIBLE);
        binding.videoTitleView.setVisibility(View.GONE);
        Timber.d("setViewsForSpecialClass: %s", specialCourse.toString());
        binding.courseTitle.setText(specialCourse.getCourseName());
        binding.specialTitleText.setText(videoTitle);
        ImageLoader.load(this, binding.courseImage, specialCourse.getCourseLogo());
        binding.courseContainer.setOnClickListener(new ExoLiveClickListener(this, 12));
        binding.specialClassContainer.setOnClickListener(new ExoLiveClickListener(this, 13));
    }

    /**
     * Toggles the question container, question image, question text and option text views
     * together; option rows and option images keep their own visibility, which onLiveQuizResponse
     * sets per option.
     */
    public final void setQuizVisible(boolean show) {
        Timber.d("show : %s", show);
        int visibility = show ? View.VISIBLE : View.GONE;
        binding.liveQuizLayout.questionContainer.setVisibility(visibility);
        binding.liveQuizLayout.questionImage.setVisibility(visibility);
        for (TextView tv : optionTextViews) {
            tv.setVisibility(visibility);
        }
        binding.liveQuizLayout.questionText.setVisibility(visibility);
    }

    /**
     * Called from initExoPlayer each time a player is built, so the option id list and the
     * watermark timer are reset for every player.
     */
    public final void startBackgroundTasks() {
        try {
            random = new Random();
            quizOptionIds.clear();
            quizOptionIds.add(9);
            quizOptionIds.add(12);
            quizOptionIds.add(11);
            quizOptionIds.add(10);
            quizOptionIds.add(15);
            quizOptionIds.add(14);
            quizOptionIds.add(13);

            // Cancelling the old Timer first leaves a single watermark task; the new one runs at
            // once and then every 10000 ms on the Timer's own background thread.
            if (watermarkTimer != null) watermarkTimer.cancel();
            watermarkTimer = new Timer();
            watermarkTimer.scheduleAtFixedRate(new WatermarkPositionTask(this), 0, 10000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs after the catch, so the watermark text is shown even if the timer setup threw.
        binding.watermarkLayout.watermarkText.setVisibility(View.VISIBLE);
        binding.watermarkLayout.watermarkText.setText(loginManager.getWatermarkText());
    }

    /**
     * Builds a player for an HLS URL: releases any old player, sets buffering and a fresh track
     * selector, attaches the player to the view, prepares the source, starts the background tasks
     * and then begins playback. Any exception is logged and closes the screen.
     */
    public final void initExoPlayer(String url) {
        try {
            Timber.d("initExoPlayer: %s", url);
            if (player != null) player.release();

            DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter.Builder(this).build();
            // Buffering keeps at least 60000 ms and at most 120000 ms, starts playback after 2500
            // ms and resumes after a rebuffer once 5000 ms are buffered.
            DefaultLoadControl loadControl = new DefaultLoadControl.Builder()
                    .setBufferDurationsMs(60000, 120000, 2500, 5000)
                    .build();

            // A new track selector per player, so setupQualitySelection always changes the
            // selector of the current player.
            this.trackSelector = new DefaultTrackSelector(this);
            this.player = new ExoPlayer.Builder(this)
                    .setTrackSelector(trackSelector)
                    .setLoadControl(loadControl)
                    .build();

            // The built-in playback controls appear only for seekable streams.
            binding.playerView.setUseController(isVideoSeekable);
            binding.playerView.requestFocus();
            binding.playerView.setPlayer(player);
            binding.playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);

            DefaultDataSourceFactory mediaDataSourceFactory = new DefaultDataSourceFactory(this, Util.getUserAgent(this, "achievers_academy"), bandwidthMeter);
            HlsMediaSource source = new HlsMediaSource.Factory(mediaDataSourceFactory).createMediaSource(MediaItem.fromUri(Uri.parse(url)));
            // The activity is added as a listener before prepare, so the first state and track
            // changes reach onPlayerStateChanged and onTracksChanged.
            player.addListener(this);
            player.setMediaSource(source);
            player.prepare();
            startBackgroundTasks();
            player.setPlayWhenReady(true);
        } catch (Exception e) {
            Timber.e(e, "onCreate:");
            finish();
        }
    }

    /**
     * Looks up the label at the spinner index, then that label's URL; an index outside
     * qualityLabels throws, and a label not in the map gives null.
     */
    public final String getQualityUrl(int index) {
        return qualityUrls.get(qualityLabels.get(index));
    }

    /**
     * Takes a 0-based index, so option 2 is index 1.
     */
    public void markWrongAnswer(int index) {
        optionLayouts.get(index).setBackgroundResource(R.drawable.red_button_normal);
        optionTextViews.get(index).setTextColor(Color.WHITE);
    }

    /**
     * Takes the 1-based option number. Only the first choice for a question passes the
     * last-question check: it records the question id and the choice, shows the response text,
     * then marks the correct row green and either marks the chosen row red or adds a point.
     */
    public final void onOptionSelected(int selectedOption) {
        if (!quizState.getLastQuestionId().equals(currentQuestion.getId())) {
            quizState.setLastQuestionId(currentQuestion.getId());
            this.selectedOption = selectedOption;
            quizState.editor.putInt("LIVE_QUIZ_LAST_SELECTED_ANSWER", selectedOption);
            quizState.editor.commit();
            binding.liveQuizLayout.responseText.setVisibility(View.VISIBLE);
            // answerLocked is checked after the question id is recorded, so a locked question
            // still counts as answered.
            if (answerLocked) {
                return;
            }
            answerLocked = true;
            // The answer is a 1-based option number stored as text; "4" turns row index 3 green.
            int correctOption = Integer.parseInt(currentQuestion.getAnswer());
            optionLayouts.get(correctOption - 1).setBackgroundResource(R.drawable.green_button_normal);
            if (selectedOption != correctOption) {
                markWrongAnswer(selectedOption - 1);
            } else {
                quizState.setScore(quizState.getScore() + 1);
                // A correct answer also posts runnable code 3 on the main handler after 1000 ms.
                handler.postDelayed(new ExoLiveRunnable(this, 3), 1000L);
            }
        }
    }

    /**
     * Resumes playback if it was paused and gives the go-live control its live look: live text in
     * red, the live dot and no remaining time.
     */
    public final void showLiveState() {
        if (!player.getPlayWhenReady())
            player.setPlayWhenReady(true);
        binding.goLiveText.setText(getResources().getString(R.string.live));
        binding.goLiveText.setTextColor(getResources().getColor(R.color.red_500));
        binding.goLiveDot.setImageDrawable(getResources().getDrawable(R.drawable.live_dot, getTheme()));
        remainingDurationView.setVisibility(View.GONE);
    }

    /**
     * Runs on each state change of the current player. For seekable streams it fits the seek bar
     * to the stream, jumps to the live edge when playback is close to it, and on the first ready
     * state starts a one-second ticker that drives the go-live control and countdown.
     */
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // This can fire on every ready transition, but
        // setupQualitySelection only changes the track parameters once, because of
        // shouldShowQualityPicker.
        if (playbackState == Player.STATE_READY && qualitySelectionEnabled) {
            setupQualitySelection();
        }
        if (isVideoSeekable) {
            if (player != null && !AppUtils.isNull(player)) {
                // The seek bar ends 18 seconds before the end of the live window
                seekBar.setMax((int) (player.getDuration() - 18000));
                // With a 600000 ms duration the max is 582000; at position 590000 only 10000 ms
                // remain, below 18000, so the bar goes to its max and seekTo with C.TIME_UNSET
                // moves to the default position, which for a live stream is the live edge.
                if (player.getDuration() - player.getCurrentPosition() < 18000) {
                    seekBar.setProgress(seekBar.getMax());
                    player.seekTo(player.getCurrentMediaItemIndex(), C.TIME_UNSET);
                }

                // isFirstProgressPending is cleared here, so later ready states start no second
                // ticker.
                if (isFirstProgressPending && playbackState == Player.STATE_READY) {
                    seekBar.setVisibility(View.VISIBLE);
                    seekBar.setProgress(seekBar.getMax());
                    isFirstProgressPending = false;
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The ticker ends with the screen.
                            if (isDestroyed()) return;
                            seekBar.setProgress((int) player.getCurrentPosition());
                            // remainingTime is the gap in ms between the bar's max and the current
                            // playback position.
                            int remainingTime = seekBar.getMax() - seekBar.getProgress();
                            // Zero shows the live state, gaps of 1 to 1500 ms change nothing, and
                            // larger gaps show go live with a countdown.
                            if (remainingTime == 0) {
                                showLiveState();
                            } else if (remainingTime > 1500) {
                                binding.goLiveText.setText(getResources().getString(R.string.go_live));
                                binding.goLiveText.setTextColor(getResources().getColor(R.color.white));
                                binding.goLiveDot.setImageDrawable(getResources().getDrawable(R.drawable.non_live_dot, getTheme()));
                                remainingDurationView.setVisibility(View.VISIBLE);
                                // 3725000 ms gives 5 s, 2 min and 1 h, shown as -01:02:05; with
                                // zero hours only minutes and seconds show, so 125000 ms becomes
                                // -02:05, and hours wrap at 24.
                                long seconds = remainingTime / 1000 % 60;
                                long minutes = remainingTime / (1000 * 60) % 60;
                                long hours = remainingTime / (1000 * 60 * 60) % 24;
                                String doubleHourRemText = (hours == 0) ? String.format("%02d:%02d", minutes, seconds) : String.format("%02d:%02d:%02d", hours, minutes, seconds);
                                remainingDurationView.setText(String.format("-%s", doubleHourRemText));
                            }
                            // The runnable reposts itself every second for as long as the handler
                            // keeps it and the screen is not destroyed.
                            handler.postDelayed(this, 1000);
                        }
                    }, 1000);
                }
                Timber.d("binding.seekBar.getMax() :%s", seekBar.getMax());
                Timber.d("binding.seekBar.getProgress() :%s", seekBar.getProgress());
                Timber.d("player.getCurrentPosition() :%s", player.getCurrentPosition());
            }
        }
    }

    /**
     * Asks the Facebook Graph API to delete the app's permissions for the current user with an
     * async DELETE on /me/permissions/, whose response goes to GraphCallbacks.INSTANCE; with no
     * current access token nothing is sent.
     */
    @Override
    public void revokeFacebookPermissions() {
        if (AccessToken.getCurrentAccessToken() == null) {
            return;
        }
        new GraphRequest(AccessToken.getCurrentAccessToken(), "/me/permissions/", null, HttpMethod.DELETE, GraphCallbacks.INSTANCE).executeAsync();
    }

    /**
     * Shows the picker and hands the track selector to QualitySelectionHelper. When the spinner
     * holds more than three items and the flag is still set, it caps the maximum video bitrate at
     * 732000 bps with force-highest-supported-bitrate on, then posts runnable code 2 on the main
     * looper after 2000 ms. Otherwise, and on any exception, the picker is hidden.
     */
    public final void setupQualitySelection() {
        if (qualitySelectionEnabled) {
            try {
                binding.qualitySelection.setVisibility(View.VISIBLE);
                QualitySelectionHelper.initialize(trackSelector, this);
                if ((List) binding.qualitySelection.getItems() != null && binding.qualitySelection.getItems().size() > 3 && shouldShowQualityPicker) {
                    DefaultTrackSelector.Parameters parameters = trackSelector.getParameters()
                            .buildUpon()
                            .setMaxVideoBitrate(732000)
                            .setForceHighestSupportedBitrate(true)
                            .build();
                    trackSelector.setParameters(parameters);
                    new Handler(Looper.getMainLooper()).postDelayed(new ExoLiveRunnable(this, 2), 2000);
                    shouldShowQualityPicker = false;
                } else {
                    binding.qualitySelection.setVisibility(View.GONE);
                }
            } catch (Exception ignored) {
                binding.qualitySelection.setVisibility(View.GONE);
            }
        } else
            binding.qualitySelection.setVisibility(View.GONE);
    }

    /**
     * In mode "2" the comment box is shown, chat is paused and both adapters are emptied so
     * refreshChat can load them again; any other status hides the comment box and calls hideChat.
     * Both paths end with refreshChat on the chat id.
     */
    public void updateChatStatus() {
        Timber.d("Chat Status - %s", chatStatus);
        if (!chatStatus.equals("2")) {
            binding.liveChatLayout.commentBoxLayout.setVisibility(View.GONE);
            chatManager.hideChat(this, chatId);
        } else {
            binding.liveChatLayout.commentBoxLayout.setVisibility(View.VISIBLE);
            chatManager.pauseChat(chatId);
            chatAdapter.clearItems();
            overlayChatAdapter.getItems().clear();
            overlayChatAdapter.notifyDataSetChanged();
        }
        chatManager.refreshChat(this, chatId);
    }

    /**
     * Keeps only messages with a non-null postedAt, in their given order, gives the same filtered
     * list to both adapters and scrolls both lists to the last item; the smooth scroll is skipped
     * when nothing is left.
     */
    public final void refreshChatList(List<LiveChatModel> chatModelList) {
        List<LiveChatModel> chatMessageList = new ArrayList<>();
        for (LiveChatModel model : chatModelList) {
            if (model.getPostedAt() != null) {
                chatMessageList.add(model);
            }
        }
        Timber.d("Comments Size : %s", chatMessageList.size());
        chatAdapter.setItems(chatMessageList);
        overlayChatAdapter.setItems(chatMessageList);
        overlayChatAdapter.notifyDataSetChanged();
        if (chatMessageList.size() > 0) {
            binding.liveChatLayout.commentBox.smoothScrollToPosition(chatMessageList.size() - 1);
            binding.overlayChatLayout.overlayRecycler.smoothScrollToPosition(chatMessageList.size() - 1);
        }
        chatAdapter.notifyDataSetChanged();
        overlayChatAdapter.notifyDataSetChanged();
        binding.liveChatLayout.commentBox.scrollToPosition(chatAdapter.getItemCount() - 1);
        binding.overlayChatLayout.overlayRecycler.scrollToPosition(overlayChatAdapter.getItemCount() - 1);
    }

    /**
     * In fullscreen, back leaves fullscreen and forces portrait instead of closing the screen.
     */
    @Override
    public void onBackPressed() {
        if (isFullscreen) {
            exitFullscreen(true);
            return;
        }
        super.onBackPressed();
    }

    /**
     * Rotation drives fullscreen: landscape enters it and portrait leaves it, with false because
     * the device has already turned.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Timber.d("%s", newConfig.orientation);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            enterFullscreen(false);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            exitFullscreen(false);
        }
    }

    /**
     * Marks fullscreen, pauses chat updates, hides the action bar (a failure there is ignored) and
     * the system bars in sticky immersive mode, and stretches the player container over the
     * screen. With true it also locks landscape. Non-guests get the overlay chat root with only
     * its button showing, the button image swapped to the chat icon.
     */
    public void enterFullscreen(boolean shouldResetOrientation) {
        isFullscreen = true;
        chatManager.pauseChat(chatId);
        try {
            getSupportActionBar().hide();
        } catch (Exception ignored) {
        }
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                View.SYSTEM_UI_FLAG_FULLSCREEN |
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        if (shouldResetOrientation) setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        binding.playerContainer.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        binding.playerContainer.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        fullscreenButton.setVisibility(View.GONE);
        binding.fullscreenLayout.setVisibility(View.GONE);
        exitFullscreenButton.setVisibility(View.VISIBLE);
        binding.fullscreenControls.setVisibility(View.VISIBLE);
        if (!AppUtils.isGuestUser()) {
            binding.overlayChatLayout.overlayRoot.setVisibility(View.VISIBLE);
            binding.overlayChatLayout.overlayRecycler.setVisibility(View.GONE);
            binding.overlayChatLayout.overlayCommentBox.setVisibility(View.GONE);
            Glide.with(this).load(R.drawable.ic_chat).into(binding.overlayChatLayout.overlayCloseButton);
        }
    }

    /**
     * Reverses enterFullscreen: non-guests first get updateChatStatus, which reloads chat through
     * refreshChat after the pause, then the action bar and system UI return and the player height
     * goes back to the potrairtsize2 dimension.
     */
    public void exitFullscreen(boolean shouldResetOrientation) {
        if (!AppUtils.isGuestUser()) {
            updateChatStatus();
        }
        isFullscreen = false;
        getSupportActionBar().show();
        if (shouldResetOrientation) setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        binding.playerContainer.getLayoutParams().height = getResources()
                .getDimensionPixelSize(R.dimen.potrairtsize2);
        binding.playerContainer.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        exitFullscreenButton.setVisibility(View.GONE);
        binding.fullscreenControls.setVisibility(View.GONE);
        fullscreenButton.setVisibility(View.VISIBLE);
        binding.fullscreenLayout.setVisibility(View.VISIBLE);
        binding.overlayChatLayout.overlayRoot.setVisibility(View.GONE);
    }

    /**
     * Non-guests join the chat for this chat id with their user id whenever the screen starts.
     */
    @Override
    public void onStart() {
        super.onStart();
        Timber.d("onStart()...");
        if (!AppUtils.isGuestUser()) {
            chatManager.joinChat(chatId, loginManager.getUserId());
        }
    }

    /**
     * Pauses playback without releasing the player, and non-guests leave the chat; onResume later
     * releases it and builds a new one.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (!AppUtils.isNull(player))
            player.setPlayWhenReady(false);
        Timber.d("onPause :%s", videoUrl);
        if (!AppUtils.isGuestUser()) {
            chatManager.leaveChat(chatId, loginManager.getUserId());
        }
    }

    /**
     * Every resume releases the old player and builds a new one from videoUrl, then for non-guests
     * joins the chat and starts the video status listener on the chat id.
     */
    @Override
    public void onResume() {
        super.onResume();
        Timber.d("onResume: Releasing and Restarting player");
        if (player != null) {
            player.release();
        }
        initExoPlayer(videoUrl);
        if (!AppUtils.isGuestUser()) {
            chatManager.joinChat(chatId, loginManager.getUserId());
            videoViewModel.startVideoStatusListener(chatId, this);
        }
    }

    /**
     * Stopping removes the video status and quiz listeners and finishes the activity, so leaving
     * the screen ends it rather than keeping it in the back stack.
     */
    @Override
    public void onStop() {
        super.onStop();
        Timber.d("onStop()...");
        videoViewModel.removeVideoStatusListener(chatId);
        quizState.removeQuizListener(chatId);
        finish();
    }

    /**
     * Releases the player, cancels the watermark timer, pauses chat and removes its listeners, and
     * for non-guests leaves the chat.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Timber.d("onDestroy()...");
        if (!AppUtils.isNull(player)) {
            player.release();
        }
        if (watermarkTimer != null) watermarkTimer.cancel();
        chatManager.pauseChat(chatId);
        chatManager.removeListeners(chatId);
        if (!AppUtils.isGuestUser()) {
            chatManager.leaveChat(chatId, loginManager.getUserId());
        }
    }

    @Override
    public void onUserLeaveHint() {
        super.onUserLeaveHint();
    }

    /**
     * The toolbar's up arrow closes the screen; the superclass still receives the item.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Closing the quiz hides the question and option texts through setQuizVisible(false).
     */
    @Override
    public void onQuizClosed() {
        setQuizVisible(false);
    }

    @Override
    public void onTracksChanged(Tracks trackGroups) {
        // Only a new set of tracks triggers the support check, so the warnings are not
        // repeated for the same tracks.
        if (trackGroups != currentTrackGroups) {
            // Warn when the video or audio tracks can't be played
            MappingTrackSelector.MappedTrackInfo mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
            if (mappedTrackInfo != null) {
                // An unsupported-tracks result for video or for audio each shows its own toast;
                // other support levels show nothing.
                if (mappedTrackInfo.getTypeSupport(C.TRACK_TYPE_VIDEO) == MappingTrackSelector.MappedTrackInfo.RENDERER_SUPPORT_UNSUPPORTED_TRACKS) {
                    Toast.makeText(this, R.string.error_unsupported_video, Toast.LENGTH_SHORT).show();
                }
                if (mappedTrackInfo.getTypeSupport(C.TRACK_TYPE_AUDIO) == MappingTrackSelector.MappedTrackInfo.RENDERER_SUPPORT_UNSUPPORTED_TRACKS) {
                    Toast.makeText(this, R.string.error_unsupported_audio, Toast.LENGTH_SHORT).show();
                }
            }
            // Stored after the checks, so the next callback is compared with this object.
            currentTrackGroups = trackGroups;
        }

    }

    /**
     * Appends each returned quality to the label list and URL map without clearing them, hides the
     * picker while fewer than three labels exist, refreshes the spinner with the code 1 listener
     * and the last label selected, then starts the player on the last label's URL: for 360, 480,
     * 720 it plays 720. An empty list only hides the picker and starts no player.
     */
    public void populateQualities(List<QualityResponseDataItem> qualities) {
        if (qualities.isEmpty()) {
            binding.qualitySelection.setVisibility(View.GONE);
        } else {
            for (QualityResponseDataItem quality : qualities) {
                qualityLabels.add(quality.getQuality());
                qualityUrls.put(String.valueOf(quality.getQuality()), quality.getUrl());
                if (qualityLabels.size() < 3) {
                    binding.qualitySelection.setVisibility(View.GONE);
                }
                ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, qualityLabels);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                binding.qualitySelection.setAdapter(adapter);
                binding.qualitySelection.setOnItemSelectedListener(new SpinnerItemListener(this, 1));
                binding.qualitySelection.setSelectedIndex(qualityLabels.size() - 1);
            }
            initExoPlayer(getQualityUrl(qualityLabels.size() - 1));
        }
    }

    /**
     * The incoming list is cast to List<LiveChatModel> and filtered by refreshChatList.
     */
    @Override
    public void onLiveChatLoaded(List<? extends LiveChatModel> chatMessages) {
        Timber.d("Live Chat Count - %s", chatMessages.size());
        refreshChatList((List<LiveChatModel>) chatMessages);
    }

    /**
     * Makes two passes over the pinned entries: the first sets the pinned header, and the second
     * turns entries with user id "-1" and pinstatus "0" into chat models. In mode "2" those models
     * replace overlayChatList and go through refreshChatList. Any exception is printed and the
     * rest is skipped.
     */
    @Override
    public void onPinnedMessagesLoaded(List<? extends LiveAdminPinnedModel> chatMessages) {
        try {
            List<LiveChatModel> pinnedModelList = new ArrayList<>();
            for (LiveAdminPinnedModel model : chatMessages) {
                // The first entry with pinstatus "1" fills the header and ends the pass, and each
                // earlier entry hides it: for entries with statuses 0 then 1 the header ends up
                // showing the second entry. With no pinned entry it ends up hidden, and an empty
                // list leaves it as it was.
                if (model.getPinstatus().equals("1")) {
                    binding.liveChatLayout.pinnedMessage.getRoot().setVisibility(View.VISIBLE);
                    bindPinnedMessage(model);
                    break;
                } else {
                    binding.liveChatLayout.pinnedMessage.getRoot().setVisibility(View.GONE);
                }
            }
            for (LiveAdminPinnedModel model : chatMessages) {
                if (model.getUserId().equals("-1") && model.getPinstatus().equals("0"))
                    pinnedModelList.add(new LiveChatModel(model.getUserId(), model.getUserName(), model.getUserComment(), model.getPostedAt()));
            }
            if (chatStatus.equals("2")) {
                overlayChatList.clear();
                overlayChatList.addAll(pinnedModelList);
                refreshChatList(overlayChatList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the pinned header from one entry: name, comment and the posted time formatted by
     * ImageLoader.formatDate; user id "-1" gets the highlight background and other users white,
     * and the texts are set to black and dark green.
     */
    public final void bindPinnedMessage(LiveAdminPinnedModel chatMessage) {
        binding.liveChatLayout.pinnedMessage.overlayRecycler.setText(chatMessage.getUserName());
        binding.liveChatLayout.pinnedMessage.overlayCommentBox.setText(chatMessage.getUserComment());
        binding.liveChatLayout.pinnedMessage.overlayEditText.setText(ImageLoader.formatDate(String.valueOf(chatMessage.getPostedAt())));
        if (chatMessage.getUserId().equals("-1")) {
            binding.liveChatLayout.pinnedMessage.pinnedContainer
                    .setBackgroundColor(getResources().getColor(R.color.live_chat_highlight));
        } else {
            binding.liveChatLayout.pinnedMessage.pinnedContainer
                    .setBackgroundColor(getResources().getColor(R.color.white));
        }
        binding.liveChatLayout.pinnedMessage.overlayCommentBox
                .setTextColor(getResources().getColor(R.color.black));
        binding.liveChatLayout.pinnedMessage.overlayEditText
                .setTextColor(getResources().getColor(R.color.black));
        binding.liveChatLayout.pinnedMessage.overlayRecycler
                .setTextColor(getResources().getColor(R.color.green_900));
    }

}
