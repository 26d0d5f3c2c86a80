/*
 * Plays the video of the record selected in ChatViewModel in ExoPlayer, alongside a chat panel,
 * download buttons, an optional quiz button and an optional special-course panel. onCreate reads
 * the record, fills the URL fields, wires the buttons and, when recordingSchedule is non-empty,
 * builds the chat; onStart and onResume then build the real player through initializePlayer,
 * preferring secondaryUrl. Play state and position are kept in playWhenReady, resumeWindow and
 * resumePosition whenever the player is released in onPause (below API 24) or onStop, and fed back
 * on the next build. Chat presence is set online in onStart and onResume and offline in onPause
 * and onDestroy, and rotation drops the chat listeners in landscape and rebuilds the chat in
 * portrait. Download buttons queue a NewDownloadModel with DownloadViewModel and move to
 * DownloadsActivity, and player errors are copied into Crashlytics custom keys.
 */
package com.tornevo.core.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import b3.AppPreferences;
import utils.AppUtils;
import app.image.ImageLoader;
import utils.SecurityUtils;

import com.tornevo.achievers_academy.R;
import com.tornevo.core.Appx;
import com.tornevo.core.model.AllRecordModel;
import com.tornevo.core.model.LiveChatModel;
import com.tornevo.core.model.NewDownloadModel;
import com.tornevo.core.model.QuizTitleModel;
import com.tornevo.core.model.SpecialCourseModel;
import com.tornevo.core.model.VideoDownloadQuality;
import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.HttpMethod;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector;
import com.google.android.exoplayer2.drm.DefaultDrmSessionManagerProvider;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DefaultAllocator;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;
import com.google.android.exoplayer2.util.Clock;
import com.google.android.exoplayer2.util.EventLogger;
import com.google.android.exoplayer2.util.Util;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.database.ServerValue;
import com.jaredrummler.materialspinner.MaterialSpinner;

import d3.ChatMessagesViewModel;
import d3.ChatViewModel;
import viewmodel.DownloadViewModel;
import d3.RecordViewModel;

import de.hdodenhof.circleimageview.CircleImageView;

import chatmode.ChatModeSelectedListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.Timer;

import app.cart.ChatSendDelayTask;
import app.cart.ClickListener;
import app.cart.DownloadSizeTask;
import app.cart.InputTextReader;
import app.cart.PurchaseActivity;
import app.cart.RevokePermissionsCallback;
import app.cart.StreamingCommentsObserver;

import app.ui.adapters.ChatListHolder;

import app.layouts.ActivityStreamingBinding;

import app.livechat.LiveChatRepository;

import logging.DebugLogger;

import y2.StreamingView;

/**
 * Serves as the StreamingView for loading, quiz choice and Facebook revoke, and as the listener of
 * its own player. State lives in public fields, and the activity is handed as `this` to
 * ClickListener, StreamingCommentsObserver, DownloadSizeTask, ChatSendDelayTask and
 * WatermarkPositionTask.
 */
public class StreamingActivity extends PurchaseActivity implements StreamingView, Player.Listener {

    public static final int BASE_INDEX = 0;
    /**
     * playerView shows whichever ExoPlayer is current; player is null from onStop (or onPause
     * below API 24) until the next onResume.
     */
    public PlayerView playerView;
    public ExoPlayer player;

    public RelativeLayout linearLayout;

    public Button downloadButton;
    public Button secondDownloadButton;

    public TextView titleView;

    /**
     * Cleared and refilled with the same seven ids on each initializePlayer call, so repeated
     * builds do not grow it.
     */
    public List<Integer> qualityIds;
    // Moves the watermark while the player is up; a rebuilt player replaces it
    public Timer watermarkTimer;

    /**
     * Copied from the record in onCreate; false hides the quality spinner whatever URLs exist.
     */
    public boolean showQualities = true;

    public DownloadViewModel downloadViewModel;

    public ImageView fullscreenIcon;

    public boolean isFullscreen = false;

    public Toolbar toolbar;

    public AppPreferences userSession;

    /**
     * Played in preference to url whenever it is non-empty, and the source for the second download
     * button.
     */
    public String secondaryUrl;
    /**
     * Image URL of the record, passed along with each download.
     */
    public String imageUrl;
    /**
     * Primary stream from courseRecord.getCurrentUrl(); it may be null, and onCreate checks for
     * that before each use.
     */
    public String url;

    public boolean playWhenReady = true;
    public int resumeWindow = 0;
    public long resumePosition = 0L;
    /**
     * Request code matched in onRequestPermissionsResult; results carrying any other code are
     * passed to super only.
     */
    public int permissionRequestCode = 10011;
    public List<String> qualityList;

    /**
     * True when url ends with "m3u8"; downloads and the size check then use url with ".m3u8"
     * removed.
     */
    public boolean isM3u8Url;

    public LinearLayout downloadLayout;

    public ActivityStreamingBinding binding;

    public ChatMessagesViewModel chatMessagesViewModel;

    public ChatViewModel courseRecordViewModel;
    /**
     * Taken once in onCreate from ChatViewModel.getSelectedRecord(); nearly every method reads it,
     * so it must be non-null.
     */
    public AllRecordModel courseRecord;

    public MaterialSpinner qualitySpinner;

    public RelativeLayout chatLayout;
    public LinearLayout bottomLayout;

    public RecordViewModel recordViewModel;
    public List<LiveChatModel> chatMessages;

    public ChatListHolder chatAdapter;

    public EditText commentBox;

    /**
     * Gate for the send button: cleared on each send, and while it is false a tap shows the
     * wait_30secs toast instead of sending.
     */
    public boolean canSendComment = true;

    public Random random;
    public RecyclerView chatRecyclerView;

    public ScrollView chatScroll;
    public Button attemptQuizButton;
    /**
     * Chat room key taken from the record; when it is null or empty, chat setup, presence updates
     * and listener removal are all skipped.
     */
    public String recordingSchedule;
    /**
     * Collects the messages sent while chat status is "2"; in that mode the adapter shows this
     * list in place of an observed one.
     */
    public List<LiveChatModel> pendingChatMessages;
    /**
     * Expected to hold "1" or "2" before a permission request; onRequestPermissionsResult then
     * starts the primary or the secondary download, and any other value starts neither.
     */
    public String pendingDownloadAction = "";
    public SpecialCourseModel specialCourse;
    public TextView courseTitleView;
    public CircleImageView courseImageView;
    public RelativeLayout specialClassContainer;
    public Button viewDetailsButton;
    /**
     * From the "specialClass" intent extra; the special-course panel is shown only when this is
     * true and specialCourse is non-null.
     */
    public boolean isSpecialClass;

    /**
     * StreamingView callback: true shows the inherited progress dialog and false dismisses it.
     */
    @Override
    public void setLoading(boolean loading) {
        if(loading) {
            showProgressDialog();
        }else {
            dismissProgressDialog();
        }
    }

    /**
     * Does nothing when there is no Facebook access token. Otherwise it issues a DELETE on
     * "/me/permissions/".
     */
    @Override
    public void revokeFacebookPermissions() {
        if (AccessToken.getCurrentAccessToken() == null) {
            return;
        }

        // executeAsync returns at once; the Graph response is delivered to
        // RevokePermissionsCallback.INSTANCE.
        new GraphRequest(AccessToken.getCurrentAccessToken(), "/me/permissions/", null, HttpMethod.DELETE, RevokePermissionsCallback.INSTANCE).executeAsync();
    }

    /**
     * Builds the chat list and the send button. It runs from onCreate and again on each return to
     * portrait, so every call starts a fresh chatMessages list and adapter and attaches new
     * observers bound to this activity's lifecycle.
     */
    public final void setupChat() {

        chatLayout.setVisibility(View.VISIBLE);

        chatMessages = new ArrayList<>();

        chatRecyclerView = findViewById(R.id.chat_list);
        LinearLayoutManager manager = new LinearLayoutManager(Appx.context, RecyclerView.VERTICAL, false);

        // A return to portrait runs this again; the dividers added before are dropped first.
        while (chatRecyclerView.getItemDecorationCount() > 0) chatRecyclerView.removeItemDecorationAt(0);
        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(this, R.drawable.divider));
        chatRecyclerView.addItemDecoration(divider);

        chatRecyclerView.setLayoutManager(manager);

        chatAdapter = new ChatListHolder(this, chatMessages);

        chatRecyclerView.setAdapter(chatAdapter);
        chatRecyclerView.addItemDecoration(new DividerItemDecoration(Appx.context, DividerItemDecoration.VERTICAL));

        // Status "2" attaches no observers, so the list shows only messages sent from this screen.
        // Any other status observes the message history (observer kind 0) and the live updates
        // stream (kind 1) for recordingSchedule.
        if (!Objects.equals(courseRecord.getChatStatus(), "2")) {
            chatMessagesViewModel.getChatMessages(recordingSchedule, courseRecord.getChatStatus(), this.userSession.getUserId()).observe(this, new StreamingCommentsObserver(this, 0));

            chatMessagesViewModel.getChatUpdates(recordingSchedule).observe(this, new StreamingCommentsObserver(this, 1));
        }

        // Moves both the list and its enclosing ScrollView to the end so the newest message is in
        // view.
        chatAdapter.notifyDataSetChanged();
        chatRecyclerView.scrollToPosition(chatMessages.size() - 1);
        chatScroll.fullScroll(View.FOCUS_DOWN);

        commentBox = findViewById(R.id.comment_box);

        Button button = findViewById(R.id.send);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Checked first: when comments are disabled the typed text is dropped with a
                // toast, even if it is blank. Only then is input that is blank after trim, such as
                // "   " (length 0), sent to the enter_comment_first toast.
                if(StreamingActivity.this.courseRecordViewModel.isCommentDisabled()) {
                    StreamingActivity.this.commentBox.setText("");
                    Toast.makeText(StreamingActivity.this, StreamingActivity.this.getResources().getString(com.tornevo.achievers_academy.R.string.comment_disabled), Toast.LENGTH_SHORT).show();
                } else if (StreamingActivity.this.commentBox.getText().toString().trim().length() > 0) {

                    if (StreamingActivity.this.canSendComment) {
                        // Cleared before sending so that a second tap lands on the wait_30secs
                        // branch; ChatSendDelayTask is posted to this thread's looper with no
                        // delay.
                        StreamingActivity.this.canSendComment = false;
                        new Handler().postDelayed(new ChatSendDelayTask(StreamingActivity.this), 0);
                        // ServerValue.TIMESTAMP is a placeholder that the Firebase Realtime
                        // Database replaces with the server's time on write, so the message time
                        // does not depend on the device clock.
                        LiveChatModel sendMessage = new LiveChatModel(StreamingActivity.this.userSession.getUserId(), StreamingActivity.this.userSession.getName(), InputTextReader.readText(StreamingActivity.this.commentBox), ServerValue.TIMESTAMP);

                        // In status "2" the message is sent and also kept locally, and the adapter
                        // is pointed at pendingChatMessages so the user sees what they sent.
                        if (Objects.equals(StreamingActivity.this.courseRecord.getChatStatus(), "2")) {
                            StreamingActivity.this.pendingChatMessages.add(sendMessage);

                            LiveChatRepository.getInstance(Appx.context).sendMessage(sendMessage, StreamingActivity.this.recordingSchedule);
                            StreamingActivity.this.chatAdapter.items = StreamingActivity.this.pendingChatMessages;
                            StreamingActivity.this.chatAdapter.notifyDataSetChanged();
                            StreamingActivity.this.commentBox.setText("");
                        } else {
                            LiveChatRepository.getInstance(Appx.context).sendMessage(sendMessage, StreamingActivity.this.recordingSchedule);

                            ChatListHolder holder = StreamingActivity.this.chatAdapter;
                            // The repository returns its list with the new message appended; it is
                            // sorted before the adapter receives it.
                            ArrayList<LiveChatModel> list = LiveChatRepository.getInstance(Appx.context).appendMessage(sendMessage);

                            StreamingActivity.this.courseRecord.getChatStatus();
                            AppUtils.sortChatList(list);

                            holder.items = list;
                            StreamingActivity.this.commentBox.setText("");
                            StreamingActivity.this.chatRecyclerView.scrollToPosition(StreamingActivity.this.chatMessages.size() - 1);
                            StreamingActivity.this.chatScroll.fullScroll(View.FOCUS_DOWN);
                        }

                    } else {
                        Toast.makeText(StreamingActivity.this, StreamingActivity.this.getResources().getString(com.tornevo.achievers_academy.R.string.wait_30secs), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(StreamingActivity.this, StreamingActivity.this.getResources().getString(com.tornevo.achievers_academy.R.string.enter_comment_first), Toast.LENGTH_SHORT).show();
                }

            }
        });
    }
    /**
     * Builds a new player for the given url and starts the watermark. Any existing player is
     * released first, so the back-to-back calls from onStart and onResume leave only one player
     * alive.
     */
    public final void initializePlayer(String url) {
        DebugLogger.log("initializePlayer : %s", url);
        if (player != null)
            player.release();

        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter.Builder(this).build();

        DefaultTrackSelector trackSelector = new DefaultTrackSelector(this);

        DefaultAllocator allocator = new DefaultAllocator(true, 65536);
        // Buffer targets in ms: keep at least 60 s and at most 120 s buffered, begin playback once
        // 2.5 s is ready, or 5 s after a rebuffer. The allocator hands out 64 KiB segments and
        // trims its memory on reset.
        DefaultLoadControl loadControl = new DefaultLoadControl.Builder().setAllocator(allocator).setBufferDurationsMs(60000, 120000, 2500, 5000).build();

        player = new ExoPlayer.Builder(this, new DefaultRenderersFactory(this),
                new DefaultMediaSourceFactory(this, new DefaultExtractorsFactory()), trackSelector, loadControl, bandwidthMeter,
                new DefaultAnalyticsCollector(Clock.DEFAULT)).build();

        playerView.setPlayer(player);

        Uri uri = Uri.parse(url);

        // The string is sent as the HTTP user agent, and no transfer listener is attached.
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this, "Brightpath Tutors", null);

        MediaSource mediaSource;

        // A plain suffix test on the url passed in: "lesson.m3u8" goes to HLS, while anything
        // else, including "lesson.m3u8?t=1", goes through the progressive source.
        if(url.endsWith("m3u8")) {
            mediaSource = new HlsMediaSource
                    .Factory(dataSourceFactory)
                    .createMediaSource(MediaItem.fromUri(uri));
        }else {

            DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
            DefaultDrmSessionManagerProvider drmProvider = new DefaultDrmSessionManagerProvider();
            DefaultLoadErrorHandlingPolicy errorPolicy = new DefaultLoadErrorHandlingPolicy();
            MediaItem mediaItem = MediaItem.fromUri(uri);

            // During loading, the load control is consulted again after each 1048576 bytes (1 MiB)
            // have been read.
            mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory)
                    .setDrmSessionManagerProvider(drmProvider).setLoadErrorHandlingPolicy(errorPolicy)
                    .setContinueLoadingCheckIntervalBytes(1048576).createMediaSource(mediaItem);
        }

        EventLogger eventLogger = new EventLogger();
        // Register the event logger with the player's analytics listeners
        player.addAnalyticsListener(eventLogger);

        // These restore the state saved in onPause or onStop. On first start they hold true, 0 and 0L, so
        // playback begins at the start and plays as soon as it is ready.
        player.setPlayWhenReady(playWhenReady);
        // The seek comes before setMediaSource, and passing false for resetPosition keeps this
        // seek instead of starting from the default position.
        player.seekTo(resumeWindow, resumePosition);
        player.setMediaSource(mediaSource, false);
        // Through this listener the activity receives the two error callbacks at the end of the
        // class.
        player.addListener(this);
        player.prepare();
        playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);

        // An exception while filling qualityIds or starting the timer is printed and ignored, so
        // the playback already prepared above continues.
        try {
            random = new Random();
            qualityIds.clear();
            qualityIds.add(9);
            qualityIds.add(12);
            qualityIds.add(11);
            qualityIds.add(10);
            qualityIds.add(15);
            qualityIds.add(14);
            qualityIds.add(13);

            // The previous timer is cancelled before a new one starts, so only one watermark task
            // runs after repeated builds.
            if (watermarkTimer != null) watermarkTimer.cancel();
            watermarkTimer = new Timer();
            // The first run happens at once and then repeats every 10000 ms (10 s) on the Timer's
            // own thread, not the UI thread.
            watermarkTimer.scheduleAtFixedRate(new WatermarkPositionTask(this), 0, 10000);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // The watermark text is the signed-in user's phone number from the session.
        binding.watermark.text.setVisibility(View.VISIBLE);
        binding.watermark.text.setText(userSession.getPhone());

    }

    /**
     * Undoes fullscreen by restoring the enter icon, showing the system UI and action bar, locking
     * portrait, and sizing the player to full width and the potrairtsize2 height. isFullscreen is
     * cleared last.
     */
    public final void exitFullscreen() {
        fullscreenIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.exo_controls_fullscreen_enter));
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        if (getSupportActionBar() != null) {
            getSupportActionBar().show();
        }
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);

        // The cast requires playerView's parent to be a RelativeLayout; any other parent type
        // would throw ClassCastException here.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) playerView.getLayoutParams();
        params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        params.height = getResources().getDimensionPixelSize(R.dimen.potrairtsize2);
        playerView.setLayoutParams(params);
        isFullscreen = false;
    }

    /**
     * Queues url for download, opens DownloadsActivity and finishes this screen. For HLS every
     * ".m3u8" is removed, so "media/lesson.m3u8" becomes "media/lesson". The record is attached to
     * the model, and any exception is printed while the screen stays open.
     */
    public void downloadPrimaryVideo() {
        DebugLogger.log("url : %s", url);
        DebugLogger.log("youtubelink : %s", imageUrl);
        try {
            String url = (isM3u8Url) ? this.url.replace(".m3u8", "")
                    : this.url;
            if (isM3u8Url) {
                url = this.url.replace(".m3u8", "");
            }

            String appName = AppUtils.getDownloadPath(this);
            NewDownloadModel downloadModel = new NewDownloadModel(courseRecord.getId(), courseRecord.getTitle(), imageUrl, url, appName, "Video", "0", "0", "0");
            downloadModel.setRecord(courseRecord);
            downloadViewModel.addDownload(downloadModel);
            Intent downloadsIntent = new Intent(StreamingActivity.this, DownloadsActivity.class);
            startActivity(downloadsIntent);
            finish();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Works like downloadPrimaryVideo, but queues secondaryUrl unchanged and attaches no record to
     * the model.
     */
    public void downloadSecondaryVideo() {
        DebugLogger.log("url2 : %s", secondaryUrl);
        DebugLogger.log("youtubelink : %s", imageUrl);
        try {
            String appName = AppUtils.getDownloadPath(this);
            NewDownloadModel downloadModel = new NewDownloadModel(courseRecord.getId(), courseRecord.getTitle(), imageUrl, secondaryUrl, appName, "Video", "0", "0", "0");
            downloadViewModel.addDownload(downloadModel);
            Intent downloadsIntent = new Intent(StreamingActivity.this, DownloadsActivity.class);
            startActivity(downloadsIntent);
            finish();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public void onQuizSelected(QuizTitleModel title) {

        // The chosen title travels under the "quizTitleModel" extra, and this screen stays open
        // underneath the quiz.
        Intent intent = new Intent(StreamingActivity.this, VideoQuizAttemptActivity.class);
        intent.putExtra("quizTitleModel", title);
        startActivity(intent);

    }

    /**
     * Saves the error context as Crashlytics custom keys. setCustomKey only sets values that are
     * attached to later crash or non-fatal reports, so nothing is sent here. An exception while
     * building the map is recorded as a non-fatal instead.
     */
    @Override
    public void onPlayerErrorChanged(PlaybackException error) {
        try {
            HashMap<String, String> errorData = new HashMap<>();
            errorData.put("UserEmail", userSession.getEmail());
            errorData.put("UserPhone", userSession.getPhone());
            errorData.put("Initialization Error", "false");
            errorData.put("Video Id", courseRecord.getId());
            errorData.put("Url", url);
            errorData.put("Url2", secondaryUrl);
            errorData.put("VideoName", courseRecord.getTitle());
            errorData.put("Exception", error.toString());
            // Playback position in milliseconds at the moment of the error.
            errorData.put("Current Position", Long.toString(player.getCurrentPosition()));
            FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
            for (Map.Entry<String, String> customKey : errorData.entrySet()) {
                crashlytics.setCustomKey(customKey.getKey(), customKey.getValue());
            }
        } catch (Exception exception) {
            FirebaseCrashlytics.getInstance().recordException(exception);
        }
    }

    @Override
    public void onBackPressed() {
        // In fullscreen the first back press only restores downloadLayout and the portrait layout;
        // the next press leaves the screen as usual.
        if (isFullscreen) {
            downloadLayout.setVisibility(View.VISIBLE);
            exitFullscreen();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Landscape hides the title and the chat, gives the player container full height and removes
     * the chat listeners while the chat is out of view. Portrait rebuilds the chat through
     * setupChat and restores the container height.
     */
    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);

        switch (configuration.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                try {
                    // getSupportActionBar() may be null here; the try keeps the rotation handling
                    // going in that case.
                    getSupportActionBar().hide();
                } catch (Exception ignored) {
                }
                if(!AppUtils.isNullOrEmpty(recordingSchedule)) {
                    LiveChatRepository.getInstance(Appx.context).removeMessageListener(recordingSchedule);
                    LiveChatRepository.getInstance(Appx.context).removeStatusListener(recordingSchedule);
                }
                titleView.setVisibility(View.INVISIBLE);
                chatScroll.setVisibility(View.GONE);
                // Changing the height on the existing LayoutParams only takes effect after
                // requestLayout.
                linearLayout.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
                linearLayout.requestLayout();
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                if(!AppUtils.isNullOrEmpty(recordingSchedule)) {
                    chatLayout.setVisibility(View.VISIBLE);
                    bottomLayout.setVisibility(View.VISIBLE);
                    setupChat();
                }
                DebugLogger.log("setPortrait");
                DisplayMetrics displayMetrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                linearLayout.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.potrairtsize2);
                linearLayout.requestLayout();
                getSupportActionBar().show();
                titleView.setVisibility(View.VISIBLE);
                chatScroll.setVisibility(View.VISIBLE);
                chatLayout.setVisibility(View.VISIBLE);
                break;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // FLAG_SECURE makes the window show as blank in screenshots, screen recordings and the
        // recents preview.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);

        binding = ActivityStreamingBinding.inflate(this.getLayoutInflater());
        View rootView= binding.getRoot();
        setContentView(rootView);

        downloadViewModel = new ViewModelProvider(this).get(DownloadViewModel.class);

        courseRecordViewModel = new ViewModelProvider(this).get(ChatViewModel.class);
        // Everything below reads this record, so it is fetched before any view is filled.
        courseRecord = courseRecordViewModel.getSelectedRecord();

        chatMessagesViewModel = new ViewModelProvider(this).get(ChatMessagesViewModel.class);

        playerView = findViewById(R.id.video_view);
        chatLayout = findViewById(R.id.chat_layout);
        // The chat views start hidden and are shown further down only when recordingSchedule is
        // non-empty.
        chatLayout.setVisibility(View.GONE);
        chatScroll = findViewById(R.id.buttons_chat);
        bottomLayout = findViewById(R.id.bottom_layout);
        bottomLayout.setVisibility(View.GONE);

        // Keeps the display on while this window is visible.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        toolbar = this.findViewById(R.id.maintoolbar);
        this.userSession = new AppPreferences(this);

        setSupportActionBar(toolbar);

        if (this.getSupportActionBar() != null) {
            this.getSupportActionBar().setTitle("");
            this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            this.getSupportActionBar().setDisplayShowHomeEnabled(true);
            this.getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_icons8_go_back);
        }

        linearLayout = findViewById(R.id.linearLayout);
        qualitySpinner = findViewById(R.id.quality_selection);
        attemptQuizButton = findViewById(R.id.attempt_quiz);

        qualityList = new ArrayList<>();
        qualityIds = new ArrayList<>();
        this.pendingChatMessages = new ArrayList<>();

        this.imageUrl = courseRecord.getImageUrl();
        this.recordingSchedule = courseRecord.getRecordingSchedule();
        this.recordViewModel = new ViewModelProvider(this).get(RecordViewModel.class);

        titleView = findViewById(R.id.name);
        downloadButton = findViewById(R.id.download_button);
        secondDownloadButton = findViewById(R.id.download_button2);

        downloadLayout = findViewById(R.id.downloadLayout);
        url = courseRecord.getCurrentUrl();

        isM3u8Url = url != null && url.endsWith("m3u8");

        secondaryUrl = courseRecord.getSecondaryUrl();
        showQualities = courseRecord.isShowQualities();

        titleView.setText(courseRecord.getTitle());

        // A record with neither url nor secondaryUrl shows a toast and finishes the screen.
        if (AppUtils.isNullOrEmpty(url) && AppUtils.isNullOrEmpty(secondaryUrl)) {
            Toast.makeText(this, "Url is empty", Toast.LENGTH_LONG).show();
            this.finish();
        }

        // Spinner entries are "Low Quality" for url and "High Quality" for secondaryUrl. With one
        // entry or none the spinner is hidden, so url set and secondaryUrl empty gives one entry
        // and no spinner.
        if (showQualities) {
            if (url != null && !url.equals("")) {
                qualityList.add("Low Quality");
            }
            if (secondaryUrl != null && !secondaryUrl.equals("")) {
                qualityList.add("High Quality");
            }
            if (qualityList.size() <= 1) {
                qualitySpinner.setVisibility(View.GONE);
            }
        } else {
            qualitySpinner.setVisibility(View.GONE);
        }

        // Starts one background thread with DownloadSizeTask: url without ".m3u8" tagged
        // HIGH_QUALITY when url is present, otherwise secondaryUrl tagged LOW_QUALITY.
        if (!AppUtils.isNullOrEmpty(url)) {
            String downloadUrl = isM3u8Url ? url.replace(".m3u8", "") : url;
            VideoDownloadQuality videoDownloadQuality = VideoDownloadQuality.HIGH_QUALITY;
            Thread getTitle = new Thread(new DownloadSizeTask(this, downloadUrl, videoDownloadQuality));
            getTitle.start();
        } else {
            String downloadUrl = secondaryUrl;
            VideoDownloadQuality videoDownloadQuality = VideoDownloadQuality.LOW_QUALITY;
            Thread getTitle = new Thread(new DownloadSizeTask(this, downloadUrl, videoDownloadQuality));
            getTitle.start();
        }

        DebugLogger.log("Download link: " + url
                + "\n Download link 2: " + secondaryUrl
                + "\n image link : " + null
                + "\n title : " + courseRecord.getTitle()
                + "\n classID : " + null);

        DebugLogger.log("InitUI: %s", secondaryUrl);

        // A url that is null, empty or "0" hides the first button and gives the second one the
        // download_video label; the next check does the reverse for secondaryUrl.
        if (url == null || url.equalsIgnoreCase("0")
                || url.isEmpty()) {
            downloadButton.setVisibility(View.GONE);
            secondDownloadButton.setText(getResources()
                    .getString(R.string.download_video));
        }

        if (secondaryUrl == null ||
                secondaryUrl.equalsIgnoreCase("0")
                || secondaryUrl.isEmpty()) {
            downloadButton.setText(getResources().getString(R.string.download_video));
            secondDownloadButton.setVisibility(View.GONE);
        }

        // parseInt needs a numeric id here: "12" shows the quiz button, while "0" or an empty id
        // hides it.
        if (!AppUtils.isNullOrEmpty(courseRecord.getQuizTitleId()) && Integer.parseInt(courseRecord.getQuizTitleId()) > 0) {
            this.attemptQuizButton.setVisibility(View.VISIBLE);
        } else {
            this.attemptQuizButton.setVisibility(View.GONE);
        }

        // The second argument tells the shared ClickListener which view was tapped: 0 the quiz
        // button, 1 and 2 the download buttons, 3 and 4 the special-course views and 5 the
        // fullscreen icon.
        this.attemptQuizButton.setOnClickListener(new ClickListener(this, 0));

        this.downloadButton.setOnClickListener(new ClickListener(this, 1));

        this.secondDownloadButton.setOnClickListener(new ClickListener(this, 2));

        // A placeholder so playerView has a player before onStart, which sees that it is not
        // playing and replaces it through initializePlayer.
        player = new ExoPlayer.Builder(this).build();

        fullscreenIcon = playerView.findViewById(R.id.exo_fullscreen_icon);
        fullscreenIcon.setOnClickListener(new ClickListener(this, 5));

        playerView.setPlayer(player);

        // A second spinner, separate from qualitySpinner, filled from AppUtils.getQualityList();
        // ChatModeSelectedListener receives the same list to resolve selections.
        MaterialSpinner spinner = findViewById(R.id.spinner);

        List<String> qualityChoices = AppUtils.getQualityList();
        spinner.setItems(qualityChoices);

        spinner.setOnItemSelectedListener(new ChatModeSelectedListener(this, qualityChoices));

        if(!AppUtils.isNullOrEmpty(recordingSchedule)) {
            chatLayout.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
            setupChat();
        }

        // getSerializableExtra returns null when the extra is absent, which the null checks below
        // allow for.
        this.specialCourse = (SpecialCourseModel) getIntent().getSerializableExtra("specialCourseModel");
        isSpecialClass = getIntent().getBooleanExtra("specialClass",false);
        if (specialCourse != null) {
            DebugLogger.log(specialCourse.toString());
        }

        courseTitleView = findViewById(R.id.courseTitle);
        courseImageView = findViewById(R.id.courseImage);
        specialClassContainer = findViewById(R.id.specialClassContainer);
        viewDetailsButton = findViewById(R.id.view_details);
        if (isSpecialClass && specialCourse != null) {
            specialClassContainer.setVisibility(View.VISIBLE);
            courseTitleView.setText(specialCourse.getCourseName());
            ImageLoader.load(this, courseImageView, specialCourse.getCourseLogo());
            viewDetailsButton.setOnClickListener(new ClickListener(this, 3));
            specialClassContainer.setOnClickListener(new ClickListener(this, 4));
        } else {
            specialClassContainer.setVisibility(View.GONE);
        }


        // Runs after all setup; when SecurityUtils.isBlocked reports true, the screen is closed.
        if (SecurityUtils.isBlocked(this)) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        // The player is normally already null here because onStop has run; the timer is cancelled
        // so no more watermark runs are scheduled.
        super.onDestroy();
        if (player != null) {
            player.release();
        }
        if (watermarkTimer != null) watermarkTimer.cancel();
        // For chat records both repository listeners are removed and the user is marked offline
        // for this room.
        if(!AppUtils.isNullOrEmpty(recordingSchedule)) {
            LiveChatRepository.getInstance(Appx.context).removeMessageListener(recordingSchedule);
            LiveChatRepository.getInstance(Appx.context).removeStatusListener(recordingSchedule);
            LiveChatRepository.getInstance(Appx.context).setUserOffline(recordingSchedule, this.userSession.getUserId());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow finishes the screen; the item still goes to super afterwards.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only when Util.SDK_INT is below 24 is the play state saved and the player released here. The
        // three saved values feed the next initializePlayer call. At 24 or above the player is
        // kept through pause.
        if (Util.SDK_INT < 24) {
            if (player != null) {
                playWhenReady = player.getPlayWhenReady();
                resumePosition = player.getCurrentPosition();
                resumeWindow = player.getCurrentMediaItemIndex();
                player.release();
                player = null;
            }
        }
        // The user is marked offline on every pause, including at API 24 and above where the
        // player keeps running.
        if(!AppUtils.isNullOrEmpty(recordingSchedule)) {
            LiveChatRepository.getInstance(Appx.context).setUserOffline(recordingSchedule, this.userSession.getUserId());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults, as when the request is interrupted, counts as a denial and shows
        // the allow_permission_to_continue toast.
        if (requestCode == permissionRequestCode) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (!pendingDownloadAction.isEmpty() && "1".equals(pendingDownloadAction)) {
                    downloadPrimaryVideo();
                } else if (!pendingDownloadAction.isEmpty() && "2".equals(pendingDownloadAction)) {
                    downloadSecondaryVideo();
                }
            } else {
                Toast.makeText(StreamingActivity.this, getResources().getString(R.string.allow_permission_to_continue), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(!AppUtils.isNullOrEmpty(recordingSchedule)) {
            // Presence is set again on each resume, matching the setUserOffline call in onPause.
            LiveChatRepository.getInstance(Appx.context).setUserOnline(recordingSchedule, this.userSession.getUserId());
        }
        // onStart and onResume both run when the screen comes up. Whichever sees a player that is
        // not playing rebuilds it, so initializePlayer must allow repeated calls. secondaryUrl is
        // preferred whenever it is non-empty.
        // A player let go in onPause or onStop is replaced by a placeholder, as onCreate does, so
        // that it is rebuilt here.
        if (player == null) player = new ExoPlayer.Builder(this).build();
        if (player != null && !player.isPlaying()) {
            if (player != null && secondaryUrl != null && !secondaryUrl.isEmpty()) {
                initializePlayer(secondaryUrl);
            } else {
                initializePlayer(url);
            }
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        if(!AppUtils.isNullOrEmpty(recordingSchedule)) {
            LiveChatRepository.getInstance(Appx.context).setUserOnline(recordingSchedule, this.userSession.getUserId());
        }
        // After onStop the player is null here, so this branch is skipped and onResume rebuilds
        // it; on first start it replaces the placeholder from onCreate.
        if (player != null && !player.isPlaying()) {
            if ( player != null && secondaryUrl != null && !secondaryUrl.isEmpty()) {
                initializePlayer(secondaryUrl);
            } else {
                initializePlayer(url);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // At 24 or above the player is let go here, its state kept as onPause keeps it below 24;
        // onResume builds it again.
        if (player != null) {
            playWhenReady = player.getPlayWhenReady();
            resumePosition = player.getCurrentPosition();
            resumeWindow = player.getCurrentMediaItemIndex();
            player.release();
            player = null;
        }
    }

    /**
     * Same report as onPlayerErrorChanged but with "Initialization Error" set to "true" and no playback position.
     * Nothing here catches a failure while building it.
     */
    @Override
    public void onPlayerError(PlaybackException error) {

        HashMap<String,String> Data= new HashMap<>();
        Data.put("UserEmail", userSession.getEmail());
        Data.put("UserPhone", userSession.getPhone());
        Data.put("Initialization Error", "true");
        Data.put("Video Id", courseRecord.getId());
        Data.put("Url", url);
        Data.put("Url2", secondaryUrl);
        Data.put("VideoName", courseRecord.getTitle());
        Data.put("Exception", error.toString());

        // These keys overwrite the ones set by onPlayerErrorChanged, so "Initialization Error"
        // holds the value from whichever callback ran last.
        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
        for (Map.Entry<String, String> customKey : Data.entrySet()) {
            crashlytics.setCustomKey(customKey.getKey(), customKey.getValue());
        }

    }
}
