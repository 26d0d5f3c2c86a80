/*
 * Plays a live stream in an embedded player next to a live chat list. When the launching intent
 * carries a positive live quiz id, it also shows a quiz panel with five answer slots. onCreate
 * binds the layout view by view, reads the stream key, title, class id and chat status from the
 * intent, and wires the chat, quiz and dialog listeners. Quiz updates arrive through
 * onLiveQuizResponse, which either shows the final score or redraws the current question.
 * selectAnswer records the learner's choice through the quiz view model and colours the right and
 * wrong options. Chat and pinned messages arrive through the listener callbacks and end in
 * showChatMessages, while the lifecycle methods join and leave the chat room for the stream and
 * release and reload the quiz.
 */
package com.tornevo.core.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewbinding.ViewBindings;

import utils.ActivityUtils;
import utils.AppPreferences;
import utils.AppUtils;
import app.image.ImageLoader;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import chatmode.ChatModeSelectedListener;

import com.tornevo.achievers_academy.R;
import com.tornevo.core.Appx;
import com.tornevo.core.model.LiveAdminPinnedModel;
import com.tornevo.core.model.LiveChatModel;
import com.tornevo.core.model.LiveQuizQuestionModel;
import com.tornevo.core.model.LiveQuizResponseModel;
import com.tornevo.core.youtube.YTubePlayerView;
import com.bumptech.glide.Glide;
import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.HttpMethod;

import common.ChatRecyclerHelper;
import common.LiveQuizNotifier;
import app.cart.DelayedAnswerRunnable;
import app.cart.DismissListener;
import app.cart.OptionClickListener;
import app.cart.RevokePermissionsCallback;
import app.cart.PurchaseActivity;
import app.cart.QuizClickListener;
import app.cart.TextViewUtils;

import androidx.core.content.ContextCompat;

import app.ui.adapters.ChatListHolder;

import app.layouts.ChatPinnedBinding;
import app.layouts.ChatScreenBinding;
import app.layouts.LiveQuizBinding;
import app.layouts.QuizResultBinding;
import app.layouts.VideoScreenBinding;
import app.layouts.WatermarkBinding;
import app.layouts.CommentDialogBinding;
import app.layouts.ReportDialogBinding;
import app.layouts.ToolbarBinding;

import listener.ChatListener;
import listener.QuizResultListener;

import logging.DebugLogger;

import viewmodel.BaseViewModel;
import viewmodel.ChatViewModel;
import viewmodel.FirebaseLiveDoubtViewModel;
import viewmodel.QuizRecyclerViewModel;
import viewmodel.QuizViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives quiz results through QuizResultListener and chat updates through ChatListener. Every
 * view field, view model and option list is filled in onCreate, so no callback or click handler
 * may run before onCreate has finished; if it did, the binding and view models would still be
 * null.
 */
public class LivePlayer1Activity extends PurchaseActivity implements QuizResultListener, ChatListener {
    public static final int INITIAL_INDEX = 0;
    public String classId;
    public ChatListHolder chatAdapter;
    /**
     * Taken from the "url" extra. It serves twice: appended to the YouTube embed address to build
     * the player page, and passed as the room key to every chat and quiz view-model call.
     */
    public String streamUrl;
    /**
     * Starts as the adapter's backing list, but showChatMessages later swaps the adapter's items
     * for whatever list it is given.
     */
    public List<LiveChatModel> chatList;
    public QuizRecyclerViewModel quizRecyclerViewModel;
    public AppPreferences preferences;
    /**
     * Taken from the "live_quiz_id" extra and defaults to 0. Only a value above 0 builds the
     * option lists, shows the quiz panel and loads the quiz in onCreate and onRestart.
     */
    public int liveQuizId;
    public QuizViewModel quizViewModel;
    public VideoScreenBinding binding;
    /**
     * Reset to false each time a new question is drawn, and set to true once selectAnswer has
     * coloured the options. The colouring therefore happens at most once per drawn question.
     */
    public boolean answerLocked;
    /**
     * Loaded only when a quiz is active. onLiveQuizResponse compares it by reference with each
     * option layout's current background, and when they differ it resets that layout to the
     * selector and the text to dark blue.
     */
    public Drawable optionSelectorDrawable;
    /**
     * The last question received, even when it is empty. selectAnswer reads its id and its answer,
     * so it must not run before a question has arrived.
     */
    public LiveQuizQuestionModel currentQuestion;
    /**
     * Set to this in onCreate and then used as the context for colour lookups and the quiz-ended
     * notice.
     */
    public LivePlayer1Activity activityInstance;
    public Dialog chatDialog;
    public CommentDialogBinding dialogBinding;
    public ReportDialogBinding viewHolder;
    /**
     * Reused across pinned-message updates: it is cleared and refilled, not replaced, so the
     * adapter can keep holding the same object.
     */
    public List<LiveChatModel> pinnedList;
    public FirebaseLiveDoubtViewModel liveChatViewModel;
    /**
     * Read from "chat_status". onCreate turns any value other than "2" into "2" after it sets up
     * the mode spinner, so the value is "2" once setup is done.
     */
    public String chatStatus = "";
    public boolean chatEnabled = true;
    /**
     * optionTexts, optionLayouts and optionImages are parallel lists in which index i holds option
     * i + 1. They stay empty when no quiz is active, so every loop over them does nothing.
     */
    public List<TextView> optionTexts = new ArrayList<>();
    public List<LinearLayout> optionLayouts = new ArrayList<>();
    public List<ImageView> optionImages = new ArrayList<>();
    /**
     * Scratch values that each pass of the option loop in onLiveQuizResponse overwrites.
     */
    public String currentOptionText = "";
    public String currentOptionImage = "";
    /**
     * Bound to the looper of the thread that builds the activity. It posts the delayed step that
     * runs after a correct answer.
     */
    public Handler handler = new Handler();

    /**
     * Handles each quiz update. It first tracks the score per quiz id, then either shows the final
     * result (status 2) or draws the current question, or shows a loading state when no question
     * is present.
     */
    @Override
    public void onLiveQuizResponse(LiveQuizResponseModel model) {
        // The stored id "-1", or an id that differs from the incoming one, starts a new tally. For
        // example, stored "7" and incoming "8" reset the score to 0 before "8" is stored.
        if (quizViewModel.getQuizId().equals("-1") || !quizViewModel.getQuizId().equals(model.getQuiz_id())) {
            quizViewModel.setScore(0);
        }
        quizViewModel.setQuizId(model.getQuiz_id());

        // Status 2 hides the chat and question panels and shows the result panel instead.
        if (model.getStatus().longValue() == 2L) {
            ((ChatScreenBinding) binding.qaLayout).chatRecycler.setVisibility(View.GONE);
            ((LiveQuizBinding) binding.footerView).quizLayout.setVisibility(View.GONE);

            ((QuizResultBinding) binding.bodyText).resultLayout.setVisibility(View.VISIBLE);

            // Integer division: 5 questions give a half of 2, so a score of 2 gets the low-score
            // icon, red text and message, while 3 gets the good-score ones. With 4 questions a
            // score of 2 still counts as low.
            int half = (int) (model.getTotal_question() / 2L);
            if (quizViewModel.getScore() <= half) {
                //bad score
                ((QuizResultBinding) binding.bodyText).resultIcon.setImageResource(R.drawable.ic_quiz_complete_icon);
                ((QuizResultBinding) binding.bodyText).scoreText.setTextColor(ContextCompat.getColor(Appx.context, R.color.red_500));
                // The score text reads, for example, "3/5", built from the current score and the
                // total question count.
                TextView messageText = ((QuizResultBinding) binding.bodyText).messageText;
                TextViewUtils.setTextFromResource(Appx.context, R.string.bad_score_overview, messageText);

            } else {
                // good score
                ((QuizResultBinding) binding.bodyText).resultIcon.setImageResource(R.drawable.good_score);
                ((QuizResultBinding) binding.bodyText).scoreText.setTextColor(ContextCompat.getColor(Appx.context, R.color.green_400));
                TextView messageText = ((QuizResultBinding) binding.bodyText).messageText;
                TextViewUtils.setTextFromResource(Appx.context, R.string.good_score_overview, messageText);
            }

            ((QuizResultBinding) binding.bodyText).scoreText.setText(quizViewModel.getScore() + "/" + model.getTotal_question());

            ((QuizResultBinding) binding.bodyText).actionText.setOnClickListener(new QuizClickListener(this, 5));
            // Shown in addition to the result panel, as a short toast-length notice.
            LiveQuizNotifier.show(this, R.string.live_quiz_ended, activityInstance, Toast.LENGTH_SHORT);
        } else {
            // Stored before the emptiness check below, so selectAnswer can later see an empty
            // question.
            currentQuestion = model.getLivequestion();
            DebugLogger.log(model.toString());

            LiveQuizQuestionModel livequestion = model.getLivequestion();

            if (!AppUtils.isEmpty(livequestion)) {
                ((LiveQuizBinding) binding.footerView).quizLayout.setVisibility(View.VISIBLE);
                setQuizVisible(true);

                DebugLogger.log(livequestion.toString());
                // A new question unlocks answering, so selectAnswer may colour the options again.
                this.answerLocked = false;
                ((LiveQuizBinding) binding.footerView).questionText.setText(livequestion.getQuestion());

                // Default option setup
                for (int i = 0; i < this.optionTexts.size(); i++) {
                    // Resets every slot to centred, clickable text before this question's values
                    // are filled in.
                    this.optionTexts.get(i).setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                    this.optionTexts.get(i).setClickable(true);

                    if (this.optionLayouts.get(i).getBackground() != this.optionSelectorDrawable) {
                        this.optionLayouts.get(i).setBackgroundResource(R.drawable.options_button_selector);
                        this.optionTexts.get(i).setTextColor(ContextCompat.getColor(this.activityInstance, R.color.dark_blue));
                    }

                    // Option selector
                    switch (i) {
                        case 0:
                            currentOptionText = livequestion.getOption_1();
                            currentOptionImage = livequestion.getOption_image_1();
                            break;

                        case 1:
                            currentOptionText = livequestion.getOption_2();
                            currentOptionImage = livequestion.getOption_image_2();
                            break;

                        case 2:
                            currentOptionText = livequestion.getOption_3();
                            currentOptionImage = livequestion.getOption_image_3();
                            break;

                        case 3:
                            currentOptionText = livequestion.getOption_4();
                            currentOptionImage = livequestion.getOption_image_4();
                            break;

                        case 4:
                            currentOptionText = livequestion.getOption_5();
                            currentOptionImage = livequestion.getOption_image_5();
                            break;

                        default:
                            break;
                    }

                    optionTexts.get(i).setText(currentOptionText);
                    Glide.with(getApplicationContext()).load(currentOptionImage).diskCacheStrategy(DiskCacheStrategy.DATA).into(optionImages.get(i));

                    // The image view is shown only for a non-empty image URL.
                    if (currentOptionImage != null && !currentOptionImage.isEmpty()) {
                        optionImages.get(i).setVisibility(View.VISIBLE);

                        Glide.with(getApplicationContext()).load(currentOptionImage).diskCacheStrategy(DiskCacheStrategy.DATA).into(optionImages.get(i));

                    } else {
                        optionImages.get(i).setVisibility(View.GONE);
                    }

                    // A slot with empty or null text is hidden entirely, so a three-option
                    // question hides slots 4 and 5.
                    if (currentOptionText != null && !currentOptionText.isEmpty()) {
                        optionLayouts.get(i).setVisibility(View.VISIBLE);

                    } else {
                        optionLayouts.get(i).setVisibility(View.GONE);
                    }

                }

                // The question image follows the same rule: it is shown only for a non-empty URL.
                if (livequestion.getQuestion_image() != null && !livequestion.getQuestion_image().isEmpty()) {
                    ((LiveQuizBinding) binding.footerView).questionImage.setVisibility(View.VISIBLE);
                    Glide.with(getApplicationContext()).load(livequestion.getQuestion_image()).diskCacheStrategy(DiskCacheStrategy.DATA).into(((LiveQuizBinding) binding.footerView).questionImage);

                } else {
                    ((LiveQuizBinding) binding.footerView).questionImage.setVisibility(View.GONE);
                }

                ((LiveQuizBinding) binding.footerView).waitingText.setText(getResources().getString(R.string.thanks_for_your_response_please_wait_for_the_next_question));

                // If a student has already selected an option on same question
                if (quizViewModel.getLiveQuestionId().equals(livequestion.getId())) {
                    ((LiveQuizBinding) binding.footerView).waitingText.setVisibility(View.VISIBLE);

                    // When the stored question id matches this question and a choice above 0 is
                    // stored, the marking is drawn again. For example, answer "3" and stored
                    // choice 1 give slot index 2 green and slot index 0 red. The answer must be a
                    // numeric string from 1 to 5, or parseInt or the list lookup throws.
                    if (quizViewModel.getSelectedOption() > 0) {
                        int correctOption = Integer.parseInt(livequestion.getAnswer());
                        this.optionLayouts.get(correctOption - 1).setBackgroundResource(R.drawable.green_button_normal);

                        if (correctOption != quizViewModel.getSelectedOption()) {
                            markWrongOption(quizViewModel.getSelectedOption() - 1);
                        }
                    }

                } else {
                    ((LiveQuizBinding) binding.footerView).waitingText.setVisibility(View.GONE);
                }

                ((LiveQuizBinding) binding.footerView).optionsLayout.setVisibility(View.VISIBLE);
            } else {
                ((LiveQuizBinding) binding.footerView).optionsLayout.setVisibility(View.GONE);
                ((LiveQuizBinding) binding.footerView).waitingText.setVisibility(View.VISIBLE);
                // No question yet: the options are hidden and a loading message replaces the
                // waiting text.
                setQuizVisible(false);
                ((LiveQuizBinding) binding.footerView).waitingText.setText(getResources().getString(R.string.live_quiz_loading));
            }
        }
    }

    /**
     * Does nothing when no access token is signed in. Otherwise it sends an asynchronous DELETE to
     * the Graph API permissions edge, and the shared callback handles the reply.
     */
    @Override
    public void revokeFacebookPermissions() {
        if (AccessToken.getCurrentAccessToken() == null) {
            return;
        }
        new GraphRequest(AccessToken.getCurrentAccessToken(), "/me/permissions/", null, HttpMethod.DELETE, RevokePermissionsCallback.INSTANCE).executeAsync();
    }

    /**
     * Shows the given list as the whole chat. The list is sorted in place and becomes the
     * adapter's item list itself, so later changes to that list appear on the next notify.
     * Afterwards the view scrolls to the last item.
     */
    public final void showChatMessages(List<LiveChatModel> list) {
        DebugLogger.log("Comments Size : %s", list.size());
        ChatListHolder adapter = chatAdapter;
        // Sorting changes the caller's list as well, because no copy is made.
        AppUtils.sortMessages(list);
        adapter.items = list;
        if (list.size() > 0) {
            // Called only for a non-empty list, and given the recycler that shows the messages.
            ChatRecyclerHelper.setChatList(list, 1, ((ChatScreenBinding) this.binding.qaLayout).commentBox);
        }
        // Notify the adapter's observers that the data changed
        this.chatAdapter.notifyDataSetChanged();
        ((ChatScreenBinding) this.binding.qaLayout).commentBox.scrollToPosition(this.chatAdapter.getItemCount() - 1);
    }

    /**
     * Takes a 1-based option number. Only the first call for a given question does anything: it
     * stores the question id and choice, shows the waiting text, and then, unless answering is
     * locked, marks the correct slot green and either marks the chosen slot red or adds a point.
     */
    public final void selectAnswer(int option) {
        if (!this.quizViewModel.getLiveQuestionId().equals(this.currentQuestion.getId())) {
            // The question id is stored before the lock check, so even a locked call counts as
            // this question's answer and later calls for it are ignored.
            this.quizViewModel.setLiveQuestionId(this.currentQuestion.getId());
            BaseViewModel viewModel = this.quizViewModel;
            // The choice is written under a fixed key and committed straight away.
            viewModel.editor.putInt("LIVE_QUIZ_LAST_SELECTED_ANSWER", option);
            viewModel.editor.commit();
            ((LiveQuizBinding) binding.footerView).waitingText.setVisibility(View.VISIBLE);
            if (this.answerLocked) {
                return;
            }
            this.answerLocked = true;

            // Example: answer "2" with option 4 colours slot index 1 green and slot index 3 red,
            // and the score does not change.
            int answerIndex = Integer.parseInt(this.currentQuestion.getAnswer());

            this.optionLayouts.get(answerIndex - 1).setBackgroundResource(R.drawable.green_button_normal);
            if (option != answerIndex) {
                markWrongOption(option - 1);
            } else {
                quizViewModel.setScore(quizViewModel.getScore() + 1);
                // Only a correct answer schedules this step, one second later.
                this.handler.postDelayed(new DelayedAnswerRunnable(this, 2), 1000L);
            }
        }
    }

    /**
     * Index is 0-based, unlike the option numbers.
     */
    public void markWrongOption(int index) {
        // Colours one slot as wrong, with a red background and white text. Callers convert the
        // option number first, so index must be between 0 and 4.
        optionLayouts.get(index).setBackgroundResource(R.drawable.red_button_normal);
        optionTexts.get(index).setTextColor(Color.WHITE);
    }

    /**
     * Chooses how to open the chat for the stream. For any status other than "2" it connects; for
     * "2" it clears the stored history and empties the adapter. Either way it then subscribes.
     * During onCreate the status is already "2", so the clearing branch runs.
     */
    public void initChatSession() {
        if (!this.chatStatus.equals("2")) {
            this.liveChatViewModel.connect(this, this.streamUrl);
        } else {
            this.liveChatViewModel.clearHistory(this.streamUrl);
            this.chatAdapter.clearMessages();
        }
        this.liveChatViewModel.subscribe(this, this.streamUrl);
    }

    /**
     * Toggles the question header, question image, question text and every option text together.
     * Option layouts and option images are left as they are.
     */
    public final void setQuizVisible(boolean visible) {
        int visibility = visible ? View.VISIBLE : View.GONE;
        ((LiveQuizBinding) binding.footerView).questionHeader.setVisibility(visibility);
        ((LiveQuizBinding) binding.footerView).questionImage.setVisibility(visibility);

        for (TextView optionText : this.optionTexts) {
            optionText.setVisibility(visibility);
        }

        ((LiveQuizBinding) binding.footerView).questionText.setVisibility(visibility);
    }

    @Override
    public void onQuizClosed() {
        // Closing the quiz hides only the question parts; the option layouts keep their
        // visibility.
        setQuizVisible(false);
    }

    @Override
    public void onChatMessagesLoaded(List<? extends LiveChatModel> messages) {
        DebugLogger.log("Live Chat Count - %s", messages.size());
        // The raw cast lets the wildcard-typed list reach showChatMessages. That list is then
        // sorted in place and kept by the adapter.
        showChatMessages((List) messages);
    }

    /**
     * Fills the pinned banner from the first item whose pin status is "1", then rebuilds the
     * pinned chat list. Each unpinned item met before that point hides the banner, so with no
     * pinned item it ends hidden. An empty list leaves the banner unchanged.
     */
    @Override
    public void onPinnedMessagesLoaded(List<? extends LiveAdminPinnedModel> items) {
        List<LiveChatModel> tempPinnedList = new ArrayList<>();

        for (LiveAdminPinnedModel item : items) {
            ChatPinnedBinding pinnedBinding = ((ChatScreenBinding) binding.qaLayout).liveChatLayout;
            if (!item.getPinstatus().equals("1")) {
                pinnedBinding.getRoot().setVisibility(View.GONE);
                continue;
            }
            pinnedBinding.getRoot().setVisibility(View.VISIBLE);

            pinnedBinding.userNameText.setText(item.getUserName());
            pinnedBinding.userCommentText.setText(item.getUserComment());
            pinnedBinding.postedAtText.setText(ImageLoader.formatTime(String.valueOf(item.getPostedAt())));

            // Items with user id "-1" get the highlight background; all others get white.
            if (item.getUserId().equals("-1")) {
                pinnedBinding.pinnedLayout.setBackgroundColor(getResources().getColor(R.color.live_chat_highlight));
            } else {
                pinnedBinding.pinnedLayout.setBackgroundColor(getResources().getColor(R.color.white));
            }

            pinnedBinding.userCommentText.setTextColor(getResources().getColor(R.color.black));
            pinnedBinding.postedAtText.setTextColor(getResources().getColor(R.color.black));
            pinnedBinding.userNameText.setTextColor(getResources().getColor(R.color.green_900));

            // Only the first pinned item is shown.
            break;
        }

        // Collects the items with user id "-1" whose pin status is "0", keeping their id, name,
        // comment and posting time.
        for (LiveAdminPinnedModel item : items) {
            if (item.getUserId().equals("-1") && item.getPinstatus().equals("0")) {
                tempPinnedList.add(new LiveChatModel(item.getUserId(), item.getUserName(), item.getUserComment(), item.getPostedAt()));
            }
        }

        // Only under status "2" does this list replace the chat contents. The same pinnedList
        // object is refilled, so the adapter keeps holding it.
        if (chatStatus.equals("2")) {
            pinnedList.clear();
            pinnedList.addAll(tempPinnedList);
            showChatMessages(pinnedList);
        }
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, loads an empty address into the player view.
        super.onBackPressed();
        ((YTubePlayerView) binding.playerView).loadUrl("");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Builds the screen, then reads the intent and sets up chat, quiz and listeners. If any
        // required view is missing, it throws instead.
        super.onCreate(savedInstanceState);
        // Block screenshots and keep the screen on while the stream plays
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        this.activityInstance = this;
        // Obtained before the layout is bound.
        this.quizViewModel = new ViewModelProvider(this).get(QuizViewModel.class);
        this.preferences = new AppPreferences(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        LayoutInflater layoutInflater = getLayoutInflater();
        // Inflated without a parent; the root is later set as the content view through the
        // binding.
        View view = layoutInflater.inflate(R.layout.activity_live_player_1, null, false);
        LinearLayout bottomLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.bottom_layout);
        // missingId always holds the id of the next required view. Each failed lookup falls
        // through to the throw at the end, which names that id. bottom_layout, comment_box,
        // live_chat_text, send and the two margin views are not checked and may be null.
        int missingId = R.id.chat;
        View chatView = ViewBindings.findChildViewById(view, R.id.chat);
        if (chatView != null) {
            ChatScreenBinding chatBinding = ChatScreenBinding.bind(chatView);
            EditText commentBox = (EditText) ViewBindings.findChildViewById(view, R.id.comment_box);
            missingId = R.id.linearLayout;
            RelativeLayout linearLayout = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.linearLayout);
            if (linearLayout != null) {
                TextView liveChatText = (TextView) ViewBindings.findChildViewById(view, R.id.live_chat_text);
                missingId = R.id.live_quiz;
                View liveQuizView = ViewBindings.findChildViewById(view, R.id.live_quiz);
                if (liveQuizView != null) {
                    LiveQuizBinding liveQuizBinding = LiveQuizBinding.bind(liveQuizView);
                    missingId = R.id.live_quiz_result;
                    View liveQuizResultView = ViewBindings.findChildViewById(view, R.id.live_quiz_result);
                    if (liveQuizResultView != null) {
                        QuizResultBinding quizResultBinding = QuizResultBinding.bind(liveQuizResultView);
                        // The root must be a LinearLayout. It is passed to the binding twice, as
                        // the root and as another layout slot.
                        LinearLayout rootLayout = (LinearLayout) view;
                        missingId = R.id.report;
                        ImageView report = (ImageView) ViewBindings.findChildViewById(view, R.id.report);
                        if (report != null) {
                            Button send = (Button) ViewBindings.findChildViewById(view, R.id.send);
                            View marginView1 = ViewBindings.findChildViewById(view, R.id.simple_margin_view_1);
                            View marginView2 = ViewBindings.findChildViewById(view, R.id.simple_margin_view_2);
                            missingId = R.id.title_tv;
                            TextView titleTv = (TextView) ViewBindings.findChildViewById(view, R.id.title_tv);
                            if (titleTv != null) {
                                missingId = R.id.toolbar;
                                View toolbarView = ViewBindings.findChildViewById(view, R.id.toolbar);
                                if (toolbarView != null) {
                                    ToolbarBinding toolbarBinding = ToolbarBinding.bind(toolbarView);
                                    missingId = R.id.watermark_layout;
                                    View watermarkView = ViewBindings.findChildViewById(view, R.id.watermark_layout);
                                    if (watermarkView != null) {
                                        WatermarkBinding watermarkBinding = WatermarkBinding.bind(watermarkView);
                                        missingId = R.id.youtube_player_view;
                                        YTubePlayerView playerView = (YTubePlayerView) ViewBindings.findChildViewById(view,
                                                R.id.youtube_player_view);
                                        if (playerView != null) {
                                            this.binding = new VideoScreenBinding(rootLayout, bottomLayout, chatBinding, commentBox,
                                                    linearLayout, liveChatText, liveQuizBinding, quizResultBinding, rootLayout, report,
                                                    send, marginView1, marginView2, titleTv, toolbarBinding, watermarkBinding,
                                                    playerView);
                                            // Reached only when every required view was found.
                                            setContentView(this.binding.getRoot());
                                            new YTubePlayerView(this).setInstanseOfActivity(this);
                                            setSupportActionBar(((ToolbarBinding) this.binding.infoView).mainView);
                                            if (getSupportActionBar() != null) {
                                                getSupportActionBar().setTitle("");
                                                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                                                // Overridden further down by the light back arrow.
                                                getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_icons8_go_back);
                                            }
                                            this.quizRecyclerViewModel = new ViewModelProvider(this).get(QuizRecyclerViewModel.class);
                                            ChatViewModel chatViewModel = new ViewModelProvider(this).get(ChatViewModel.class);
                                            this.liveChatViewModel = new ViewModelProvider(this).get(FirebaseLiveDoubtViewModel.class);

                                            this.chatList = new ArrayList<>();
                                            this.pinnedList = new ArrayList<>();
                                            // The comment dialog is built once here and reused. It
                                            // closes on an outside touch and has a transparent
                                            // window background.
                                            this.chatDialog = new Dialog(this);

                                            this.dialogBinding = CommentDialogBinding.inflate(getLayoutInflater());
                                            this.chatDialog.setContentView(this.dialogBinding.root);
                                            this.chatDialog.setCanceledOnTouchOutside(true);
                                            this.chatDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

                                            Intent intent = getIntent();
                                            // streamUrl and chatStatus come from string extras
                                            // that this code does not default, so an absent extra
                                            // leaves them null.
                                            this.streamUrl = intent.getStringExtra("url");
                                            String title = intent.getStringExtra("title");
                                            this.classId = intent.getStringExtra("classid");
                                            this.chatStatus = intent.getStringExtra("chat_status");
                                            intent.getStringExtra("courseID");
                                            intent.getStringExtra("liveCourseID");
                                            intent.getExtras().getInt("ytFlag");

                                            // Without the extra, the id is 0 and no quiz is set
                                            // up.
                                            this.liveQuizId = intent.getIntExtra("live_quiz_id", 0);
                                            DebugLogger.log("Live Quiz Id : " + this.liveQuizId + " " + this.classId + " " + this.streamUrl);

                                            this.binding.subtitleText.setText(title);
                                            ((ChatScreenBinding) this.binding.qaLayout).chatInput.setFilters(AppUtils.getInputFilters());
                                            // The chat input and the dialog's input both use the
                                            // same filters from AppUtils.
                                            this.dialogBinding.mainView.setFilters(AppUtils.getInputFilters());
                                            ((YTubePlayerView) this.binding.playerView).loadUrl("https://www.youtube.com/embed/" + this.streamUrl);

                                            // For any status other than "2", the mode spinner
                                            // offers two entries, starts on index 0, and the
                                            // status becomes "2". When the status is already "2",
                                            // the spinner is hidden.
                                            if (!this.chatStatus.equals("2")) {
                                                ArrayList<String> list = new ArrayList<>();
                                                list.add("Self Chat");
                                                list.add("All Chat");
                                                ((ChatScreenBinding) this.binding.qaLayout).chatModeSpinner.setItems(list);
                                                ((ChatScreenBinding) this.binding.qaLayout).chatModeSpinner.setSelectedIndex(0);
                                                this.chatStatus = "2";
                                                ((ChatScreenBinding) this.binding.qaLayout).chatModeSpinner.setOnItemSelectedListener(new ChatModeSelectedListener(this, list));
                                            } else {
                                                ((ChatScreenBinding) this.binding.qaLayout).chatModeSpinner.setVisibility(View.GONE);
                                            }

                                            // Vertical and not reversed, so the newest message
                                            // sits at the bottom after sorting and scrolling.
                                            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
                                            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
                                            dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.divider));

                                            ((ChatScreenBinding) this.binding.qaLayout).commentBox.addItemDecoration(dividerItemDecoration);
                                            ((ChatScreenBinding) this.binding.qaLayout).commentBox.setLayoutManager(linearLayoutManager);

                                            // The adapter starts on the empty chatList;
                                            // showChatMessages later swaps in other lists.
                                            this.chatAdapter = new ChatListHolder(this, this.chatList);
                                            ((ChatScreenBinding) this.binding.qaLayout).commentBox.setAdapter(this.chatAdapter);
                                            ((ChatScreenBinding) this.binding.qaLayout).commentBox.addItemDecoration(new DividerItemDecoration(Appx.context, DividerItemDecoration.VERTICAL));

                                            // Runs after the status is forced to "2", so it clears
                                            // history and subscribes instead of connecting.
                                            initChatSession();
                                            ((ChatScreenBinding) this.binding.qaLayout).liveChatText.setOnClickListener(new QuizClickListener(this, 0));
                                            // The click listeners share one class and differ by
                                            // code: 0 for the live chat text, 1 for the send
                                            // button, 2 for the image and 3 for the hide text.
                                            this.chatDialog.setOnDismissListener(new DismissListener(this));
                                            ((ChatScreenBinding) this.binding.qaLayout).sendButton.setOnClickListener(new QuizClickListener(this, 1));
                                            ((LinearLayout) this.binding.headerView).setBackgroundColor(getResources().getColor(R.color.white));
                                            ((ToolbarBinding) this.binding.infoView).mainView.setBackgroundColor(getResources().getColor(R.color.white));
                                            // The colour steps below give the screen a white theme
                                            // with black text.
                                            this.binding.subtitleText.setTextColor(getResources().getColor(R.color.black));
                                            ((ChatScreenBinding) this.binding.qaLayout).overlayText.setTextColor(getResources().getColor(R.color.black));
                                            ((View) ((ChatScreenBinding) this.binding.qaLayout).marginViewOne).setBackgroundColor(getResources().getColor(R.color.dark_blue));
                                            ((View) ((ChatScreenBinding) this.binding.qaLayout).marginViewTwo).setBackgroundColor(getResources().getColor(R.color.dark_blue));
                                            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_arrow_light);
                                            ((YTubePlayerView) this.binding.playerView).setBackgroundColor(getResources().getColor(R.color.dim_white));
                                            ((LinearLayout) this.binding.secondLayout).setBackgroundColor(getResources().getColor(R.color.white));
                                            ((ChatScreenBinding) this.binding.qaLayout).chatInput.setBackground(getResources().getDrawable(R.drawable.edittext_background));
                                            ((ChatScreenBinding) this.binding.qaLayout).chatInput.setTextColor(getResources().getColor(R.color.black));
                                            ((ChatScreenBinding) this.binding.qaLayout).chatInput.setHintTextColor(getResources().getColor(R.color.hint_grey));

                                            // A positive quiz id replaces the chat list with the
                                            // quiz panel, loads the quiz for the stream, and fills
                                            // the three option lists in order 1 to 5.
                                            if (this.liveQuizId > 0) {
                                                ((ChatScreenBinding) this.binding.qaLayout).chatRecycler.setVisibility(View.GONE);
                                                ((LiveQuizBinding) this.binding.footerView).quizLayout.setVisibility(View.VISIBLE);

                                                this.quizViewModel.loadQuiz(this, this.streamUrl);
                                                // Cached so onLiveQuizResponse can compare option
                                                // backgrounds with it.
                                                this.optionSelectorDrawable = ContextCompat.getDrawable(Appx.context, R.drawable.options_button_selector);

                                                LiveQuizBinding footerView = (LiveQuizBinding) this.binding.footerView;
                                                this.optionTexts.add(footerView.optionText1);
                                                this.optionTexts.add(footerView.optionText2);
                                                this.optionTexts.add(footerView.optionText3);
                                                this.optionTexts.add(footerView.optionText4);
                                                this.optionTexts.add(footerView.optionText5);

                                                this.optionLayouts.add(footerView.optionLayout1);
                                                this.optionLayouts.add(footerView.optionLayout2);
                                                this.optionLayouts.add(footerView.optionLayout3);
                                                this.optionLayouts.add(footerView.optionLayout4);
                                                this.optionLayouts.add(footerView.optionLayout5);

                                                this.optionImages.add(footerView.optionImage1);
                                                this.optionImages.add(footerView.optionImage2);
                                                this.optionImages.add(footerView.optionImage3);
                                                this.optionImages.add(footerView.optionImage4);
                                                this.optionImages.add(footerView.optionImage5);

                                                // Options are numbered from 1
                                                for (int i = 0; i < this.optionLayouts.size(); i++) {
                                                    // Each slot reports its 1-based option number. The
                                                    // third argument tells the view kinds apart: 0 for
                                                    // layouts, 1 for images, 2 for texts.
                                                    this.optionLayouts.get(i).setOnClickListener(new OptionClickListener(this, i + 1, 0));
                                                }

                                                for (int i = 0; i < this.optionImages.size(); i++) {
                                                    this.optionImages.get(i).setOnClickListener(new OptionClickListener(this, i + 1, 1));
                                                }

                                                for (int i = 0; i < this.optionTexts.size(); i++) {
                                                    this.optionTexts.get(i).setOnClickListener(new OptionClickListener(this, i + 1, 2));
                                                }
                                            }

                                            ((ImageView) this.binding.imageView).setOnClickListener(new QuizClickListener(this, 2));
                                            ((ChatScreenBinding) this.binding.qaLayout).hideText.setOnClickListener(new QuizClickListener(this, 3));
                                            // Checked only after setup is complete; when the
                                            // utility says so, the activity finishes right away.
                                            if (ActivityUtils.shouldFinish(this.activityInstance)) {
                                                finish();
                                            }
                                            // Leaves before the missing-view throw below.
                                            return;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Turns the tracked id into its resource name for the error message.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onDestroy() {
        // Clears the stream's chat history, unsubscribes, and leaves the room as the stored user,
        // in that order.
        super.onDestroy();
        liveChatViewModel.clearHistory(streamUrl);
        liveChatViewModel.unsubscribe(streamUrl);
        liveChatViewModel.leave(streamUrl, preferences.getUserId());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The up button clears the player and finishes. The item is still passed to the
        // superclass.
        if (menuItem.getItemId() == android.R.id.home) {
            ((YTubePlayerView) binding.playerView).loadUrl("");
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onPause() {
        // Leaves the room before the default pause handling runs.
        liveChatViewModel.leave(streamUrl, preferences.getUserId());
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Joins the room as the stored user. With the call in onStart, returning from the stopped
        // state joins once in each method.
        liveChatViewModel.join(streamUrl, preferences.getUserId());
    }

    @Override
    public void onStart() {
        super.onStart();
        liveChatViewModel.join(streamUrl, preferences.getUserId());
    }

    @Override
    public void onStop() {
        super.onStop();
        // Releases the quiz set up for this stream; onRestart loads it again.
        this.quizViewModel.releaseQuiz(this.streamUrl);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Mirrors onCreate: the quiz is loaded again only when a quiz id above 0 was passed.
        if (this.liveQuizId > 0) {
            this.quizViewModel.loadQuiz(this, this.streamUrl);
        }
    }
}
