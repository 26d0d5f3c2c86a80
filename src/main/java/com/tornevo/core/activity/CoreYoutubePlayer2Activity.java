/*
 * Plays one selected video record and hosts its live chat, download buttons and quiz button. In
 * onCreate the screen is built from the record held by the chat view model, and a preference picks
 * the player: a chromeless YouTube player driven by the activity's own buttons, seek bar and
 * one-second progress ticks, or an ExoPlayer that streams downloadLink directly. The two layout
 * methods flip orientation, resize the player and rebuild the chat through setupChat. Downloads
 * wait for a storage-permission result, with pendingAction recording which button asked. The
 * lifecycle methods mark the user as live on the chat only while the activity is in the
 * foreground, and release the player, ticks and chat listeners on destroy.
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
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapters.ChatListHolder;

import app.cart.ChatSendDelayTask;
import app.cart.CoreYoutubeCommentsObserver;
import app.cart.DownloadSizeTask;
import base.ImageHelper;
import app.cart.InputTextReader;
import app.cart.PurchaseActivity;
import app.layouts.CoreYoutubePlayer2Binding;
import base.TextColorHelper;

import com.tornevo.achievers_academy.R;
import com.tornevo.core.Appx;
import com.tornevo.core.model.AllRecordModel;
import com.tornevo.core.model.LiveChatModel;
import com.tornevo.core.model.NewDownloadModel;
import com.tornevo.core.model.QuizTitleModel;
import com.tornevo.core.model.VideoDownloadQuality;
import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.login.LoginManager;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.drm.DefaultDrmSessionManagerProvider;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;
import com.google.android.exoplayer2.util.Util;
import com.google.firebase.database.ServerValue;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragmentX;

import helper.ActivityInitializer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import listener.PlayerCallbacks;

import app.livechat.LiveChatRepository;

import logging.DebugLogger;

import util.AppConstants;
import util.AppPreferences;
import utils.AppUtils;
import util.ActivityHelper;

import viewmodel.ChatViewModel;
import viewmodel.DownloadViewModel;
import viewmodel.LiveChatViewModel;
import viewmodel.PlayerViewModel;

/**
 * The YouTube callbacks and the seek-bar listener are used only on the YouTube path, because the
 * ExoPlayer path never sets youtubePlayer and never registers this activity with the seek bar.
 */
public class CoreYoutubePlayer2Activity extends PurchaseActivity implements SeekBar.OnSeekBarChangeListener, YouTubePlayer.PlaybackEventListener, YouTubePlayer.PlayerStateChangeListener, PlayerCallbacks {

    public static final int DEFAULT_VALUE2 = 0;
    /**
     * Request code shared by both download buttons; onRequestPermissionsResult ignores results
     * that carry any other code.
     */
    public int permissionRequestCode = 10011;
    public String downloadLink;
    public String downloadLink2;
    /**
     * Set to "1" or "2" just before the permission prompt so the result handler knows which
     * download to start. It stays empty until a button is pressed, and an empty value starts
     * nothing.
     */
    public String pendingAction = "";
    public String fileLink;
    public String videoId;
    /**
     * formatTime writes its result into these three fields rather than returning it, so callers
     * read them right after each call.
     */
    public String hoursText;
    public String minutesText;
    public String secondsText;
    /**
     * Cleared when a comment is sent, so a second press is refused with a wait message until
     * something sets it back.
     */
    public boolean canSendComment = true;
    public Button downloadButton;
    public Button downloadButton2;

    public Button attemptQuizButton;
    public DownloadViewModel downloadViewModel;
    public CoreYoutubePlayer2Binding binding;

    public AppPreferences userSession;
    public AllRecordModel videoRecord;
    public PlayerViewModel playerViewModel;
    public ChatViewModel recordViewModel;
    public LiveChatViewModel chatViewModel;
    public YouTubePlayerSupportFragmentX youtubeFragment;
    public YouTubePlayer youtubePlayer;
    public ChatListHolder chatAdapter;
    public TextView titleView;
    public ImageView playButton;
    public ImageView pauseButton;
    public ImageView seekForwardButton;
    public ImageView fullscreenButton;

    public ImageView seekBackButton;
    public ImageView watchFullscreenButton;
    public ImageView backToPortraitButton;
    public ImageView backToNormalButton;
    public PlayerView exoPlayerView;
    public ImageView exitFullscreenButton;
    public RelativeLayout chatLayout;
    public ScrollView chatScrollView;
    public TextView elapsedView;
    public LinearLayout controllerLayout;
    public LinearLayout bottomLayout;
    public LinearLayout mainLayout;
    public LinearLayout playerLayout;
    public RelativeLayout playerContainer;
    /**
     * Local list used only when chat status is "2". The list that setupChat hands to the adapter
     * is chatList.
     */
    public List<LiveChatModel> chatMessages;
    public TextView durationView;
    public Handler handler;
    public Runnable progressRunnable;
    /**
     * Holds milliseconds for one statement in onLoaded and seconds after that. The seconds value
     * becomes the seek bar's maximum, so seek-bar progress is always measured in seconds.
     */
    public int durationSeconds;
    public SeekBar seekBar;

    public RecyclerView chatRecyclerView;
    public EditText commentBox;

    public List<LiveChatModel> chatList;

    /**
     * Tells onBackPressed whether Back should leave fullscreen or close the screen. Only the
     * fullscreen and back buttons change it.
     */
    public boolean isFullscreen;

    public YouTubePlayer.OnInitializedListener initListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // FLAG_SECURE stops screenshots and screen recording and blanks the window on non-secure
        // displays. It is set before the content view is attached.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        binding = CoreYoutubePlayer2Binding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        downloadViewModel = new ViewModelProvider(this).get(DownloadViewModel.class);
        setSupportActionBar((Toolbar) findViewById(R.id.maintoolbar));


        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_icons8_go_back);
        } else {
            Log.e("TOOLBAR", "NULL");
        }

        final DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        new ActivityInitializer(this);


        // The pause button starts visible because playback begins on load; onPlaying, onPaused and
        // onStopped swap the two buttons afterwards.
        playButton = findViewById(R.id.play);
        playButton.setVisibility(View.GONE);
        pauseButton = findViewById(R.id.pause);
        pauseButton.setVisibility(View.VISIBLE);
        seekForwardButton = findViewById(R.id.seek_fwd);
        seekBackButton = findViewById(R.id.seek_back);
        elapsedView = findViewById(R.id.elapsed);
        durationView = findViewById(R.id.duration);
        seekBar = findViewById(R.id.seek_bar);


        downloadButton2 = findViewById(R.id.download_button2);
        LinearLayout downloadLayout = findViewById(R.id.downloadLayout);

        controllerLayout = findViewById(R.id.controller);
        titleView = findViewById(R.id.title_tv);
        exoPlayerView = findViewById(R.id.playerView);
        LinearLayout youtube360pButton = findViewById(R.id.watch_on_360p);

        watchFullscreenButton = findViewById(R.id.watch_fullscreen);


        backToPortraitButton = findViewById(R.id.backToPortrait);


        backToNormalButton = findViewById(R.id.backToNormal);

        HashMap<String, LiveChatModel> chatModelHashMap = new HashMap<>();
        chatMessages = new ArrayList<>();

        AppUtils.initialize(getApplication());

        chatLayout = findViewById(R.id.chat_layout);
        chatScrollView = findViewById(R.id.buttons_chat);
        chatLayout.setVisibility(View.GONE);

        bottomLayout = findViewById(R.id.bottom_layout);
        bottomLayout.setVisibility(View.GONE);
        backToNormalButton = findViewById(R.id.backToNormal);

        playerContainer = findViewById(R.id.relativeLayout);

        downloadButton = findViewById(R.id.download_button);
        attemptQuizButton = findViewById(R.id.attempt_quiz);
        // The 360p option is always hidden, and no listener is set on it.
        youtube360pButton.setVisibility(View.GONE);

        userSession = new AppPreferences(this);

        playerViewModel = new ViewModelProvider(this).get(PlayerViewModel.class);
        recordViewModel = new ViewModelProvider(this).get(ChatViewModel.class);
        chatViewModel = new ViewModelProvider(this).get(LiveChatViewModel.class);


        youtubeFragment = (YouTubePlayerSupportFragmentX) getSupportFragmentManager().findFragmentById(R.id.youtube_player_view);

        playerLayout = findViewById(R.id.player_layout);
        FrameLayout playerViewFrame = findViewById(R.id.player_view);
        mainLayout = findViewById(R.id.main_layout);


        // Every link, the title, the chat status and the quiz id below come from this record, so
        // it must be set before this activity starts.
        videoRecord = recordViewModel.getSelectedRecord();
        DebugLogger.log("Hi : " + videoRecord.getDownloadLink());
        downloadLink = videoRecord.getDownloadLink();
        downloadLink2 = videoRecord.getDownloadLink2();
        fileLink = videoRecord.getFileLink();
        titleView.setText(videoRecord.getTitle());

        // Runs only when the YouTube fragment is initialized, which happens only when the
        // ExoPlayer preference is off.
        initListener = new YouTubePlayer.OnInitializedListener() {
            @Override
            public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {
                if (youTubeInitializationResult != null) {
                    DebugLogger.log(youTubeInitializationResult.toString());
                    // The error dialog is shown with request code 10, which nothing in this
                    // activity handles.
                    youTubeInitializationResult.getErrorDialog(CoreYoutubePlayer2Activity.this, 10).show();
                }
                DebugLogger.log("onInitializationFailure");
            }

            @Override
            public void onInitializationSuccess(YouTubePlayer.Provider controlsProfile, YouTubePlayer player, boolean wasRestored) {
                // Extract the video id from the file link
                String pattern ="(?<=watch\\?v=|/videos/|embed\\/)[^#\\&\\?]*";
                if(fileLink!=null){
                    try {
                        // Short links keep the id after the last slash, so a trailing
                        // "&feature=youtu.be" is removed first so it does not end up in the id.
                        String result = fileLink.replace("&feature=youtu.be","");
                        if (result.toLowerCase().contains("youtu.be")){
                            videoId=result.substring(result.lastIndexOf("/")+1);
                        }else {
                            // The lookbehind needs "watch?v=", "/videos/" or "embed/" right before
                            // the id, and the match stops at the first "#", "&" or "?". For
                            // example, "...watch?v=abc123&t=5" gives "abc123".
                            Matcher matcher = Pattern.compile(pattern).matcher(result);
                            if (matcher.find()) {
                                videoId=matcher.group();
                            } else {
                                videoId=null;
                            }
                        }
                    } catch (Exception e){
                        videoId=null;
                    }
                } else {
                    videoId=null;
                }
                // Fallback when nothing matched: the text after the last "=". With no "=" at all,
                // lastIndexOf gives -1, so substring(0) returns the whole link.
                if (videoId == null && fileLink != null) videoId = fileLink.substring(fileLink.lastIndexOf("=") + 1);
                // This catches that whole-link result, or an empty id from a link ending in "=",
                // and retries with the text after the last slash. For example, "host/path/xyz"
                // gives the whole link at 288 and "xyz" here.
                if (videoId != null && (videoId.length() == fileLink.length() || videoId.isEmpty())) {
                    videoId = fileLink.substring(fileLink.lastIndexOf("/") + 1);
                }
                // CHROMELESS removes YouTube's own controls, which is why the activity's play,
                // pause, seek and fullscreen buttons drive the player.
                player.setPlayerStyle(YouTubePlayer.PlayerStyle.CHROMELESS);
                player.loadVideo(videoId);

                // Storing the player here switches on the custom buttons, which return early while
                // this field is null. The listeners are set afterwards, so onLoaded finds
                // youtubePlayer already assigned.
                youtubePlayer = player;
                playButton.setVisibility(View.GONE);
                pauseButton.setVisibility(View.VISIBLE);
                youtubePlayer.setPlayerStateChangeListener(CoreYoutubePlayer2Activity.this);
                youtubePlayer.setPlaybackEventListener(CoreYoutubePlayer2Activity.this);
                seekBar.setOnSeekBarChangeListener(CoreYoutubePlayer2Activity.this);

            }
        };

        // The null check comes first so that equalsIgnoreCase and isEmpty never run on null. A
        // value of "0", an empty link or landscape orientation also hides the button.
        // A link that is there gets its size on its button.
        if (downloadLink == null || downloadLink.equalsIgnoreCase("0") || downloadLink.isEmpty() || getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            downloadButton.setVisibility(View.GONE);
        } else {
            // Each size lookup runs on its own new thread, so onCreate does not wait on the
            // network. The quality constant says which button the result belongs to.
            DownloadSizeTask high = new DownloadSizeTask(this, downloadLink, VideoDownloadQuality.HIGH_QUALITY);
            Thread thread = new Thread(high);
            thread.start();
        }

        if (downloadLink2 == null || downloadLink2.equalsIgnoreCase("0") || downloadLink2.isEmpty() || getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            downloadButton2.setVisibility(View.GONE);
        } else {
            DownloadSizeTask low = new DownloadSizeTask(this, downloadLink2, VideoDownloadQuality.LOW_QUALITY);
            Thread thread = new Thread(low);
            thread.start();
        }
            // finish() only schedules the activity to close. The rest of onCreate still runs, so
            // the views and listeners below are set up anyway.
            if (ActivityHelper.isRestricted(this)) {
            finish();
        }

        watchFullscreenButton.setOnClickListener(v -> {
            isFullscreen = true;
            enterLandscapeLayout();
        });
        backToNormalButton.setOnClickListener(v -> {
            isFullscreen = false;
            restorePortraitLayout();
        });

        // Delegates to exitFullscreenButton, which is assigned further down in onCreate. That is
        // fine, because the click cannot happen before onCreate returns.
        backToPortraitButton.setOnClickListener(v -> exitFullscreenButton.callOnClick());

        // parseInt throws NumberFormatException unless the quiz id is an integer string, so the
        // record must carry a numeric id. Zero or a negative id hides the quiz button.
        int quizId = Integer.parseInt(videoRecord.getQuizTitleId());
        if (quizId > 0) {
            attemptQuizButton.setVisibility(View.VISIBLE);
        } else {
            attemptQuizButton.setVisibility(View.GONE);
        }

        // The quiz comes from the backend, and openQuizAttempt opens it
        attemptQuizButton.setOnClickListener(view -> playerViewModel.fetchAttempt(this, videoRecord.getQuizTitleId()));

        downloadButton.setOnClickListener(view -> {
            // When the permission is denied, the download is deferred to
            // onRequestPermissionsResult and pendingAction remembers which link to use. Otherwise
            // it starts at once.
            if (checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_DENIED) {
                pendingAction = "1";
                requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, permissionRequestCode);
            } else {
                downloadFirstLink();
            }
        });

        downloadButton2.setOnClickListener(view -> {
            if (checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_DENIED) {
                pendingAction = "2";
                requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, permissionRequestCode);
            } else {
                downloadSecondLink();
            }
        });

        // The two branches are exclusive. YouTube mode hides the ExoPlayer container and
        // initializes the fragment asynchronously. ExoPlayer mode hides the YouTube layout and
        // plays downloadLink progressively.
        if (!userSession.isExoPlayerEnabled()) {
            playerContainer.setVisibility(View.GONE);
            youtubeFragment.initialize(AppConstants.YOUTUBE_API_KEY, initListener);
        } else {
            playerContainer.setVisibility(View.VISIBLE);
            playerLayout.setVisibility(View.GONE);
            ExoPlayer player = new ExoPlayer.Builder(this).build();
            // setPlayWhenReady(true) makes playback start on its own once prepare() has buffered
            // enough; no button press is needed.
            player.setPlayWhenReady(true);
            exoPlayerView.setPlayer(player);
            String userAgent = Util.getUserAgent(this, "learning_portal");
            DefaultDataSourceFactory httpDataSourceFactory = new DefaultDataSourceFactory(this, userAgent, null);
            DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
            DefaultDrmSessionManagerProvider drmSessionManagerProvider = new DefaultDrmSessionManagerProvider();
            DefaultLoadErrorHandlingPolicy loadErrorHandlingPolicy = new DefaultLoadErrorHandlingPolicy();
            MediaItem videoItem = MediaItem.fromUri(Uri.parse(downloadLink));
            ProgressiveMediaSource videoSource = new ProgressiveMediaSource.Factory(httpDataSourceFactory, extractorsFactory)
                    .setDrmSessionManagerProvider(drmSessionManagerProvider).setLoadErrorHandlingPolicy(loadErrorHandlingPolicy)
                    .setContinueLoadingCheckIntervalBytes(1048576).createMediaSource(videoItem);
            player.setMediaSource(videoSource);
            player.prepare();
        }

        // The seek bar counts seconds, so a press adds 10 seconds and the player is given
        // milliseconds. For example, with max 300 and progress 295, 305 is over the max, so it is
        // clamped to 300 and the player seeks to 300000 ms.
        seekForwardButton.setOnClickListener(v -> {
            if (youtubePlayer == null) return;
            int progress = seekBar.getProgress();
            progress += 10;
            if (progress <= seekBar.getMax()) {
                seekBar.setProgress(progress);
                youtubePlayer.seekToMillis(progress * 1000);
            } else {
                progress = seekBar.getMax();
                seekBar.setProgress(progress);
                youtubePlayer.seekToMillis(progress * 1000);
            }
        });

        // Mirror of the forward button, clamped at zero. Progress 4 becomes -6, then 0, and the
        // player seeks to 0 ms.
        seekBackButton.setOnClickListener(v -> {
            if (youtubePlayer == null) return;
            int progress = seekBar.getProgress();
            progress -= 10;
            if (progress >= 0) {
                seekBar.setProgress(progress);
                youtubePlayer.seekToMillis(progress * 1000);
            } else {
                progress = 0;
                seekBar.setProgress(progress);
                youtubePlayer.seekToMillis(progress * 1000);
            }
        });

        playButton.setOnClickListener(v -> {
            if (youtubePlayer == null) return;
            youtubePlayer.play();
        });

        pauseButton.setOnClickListener(v -> {
            if (youtubePlayer == null) return;
            youtubePlayer.pause();
        });

        fullscreenButton = findViewById(R.id.fullscreen);
        // The choice follows the current screen orientation rather than isFullscreen, so a device
        // already in landscape goes back to portrait.
        fullscreenButton.setOnClickListener(v -> {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                isFullscreen = false;
                restorePortraitLayout();
            } else {
                isFullscreen = true;
                enterLandscapeLayout();
            }
        });

        exitFullscreenButton = findViewById(R.id.exit_fullscreen);

        exitFullscreenButton.setOnClickListener(v -> {
            isFullscreen = false;
            restorePortraitLayout();
        });


        // Chat is set up only for a non-blank fileLink, the same key the chat repository uses in
        // the lifecycle methods.
        if (!AppUtils.isBlank(fileLink)) {
            chatLayout.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
            setupChat();
        }
    }

    @Override
    public void setLoading(boolean loading) {
        // Shows the progress dialog while the quiz loads and dismisses it after.
        if (loading) {
            // The calls are qualified with the activity because the progress dialog methods live
            // on this activity or its base class.
            CoreYoutubePlayer2Activity.this.showProgressDialog();
        } else {
            CoreYoutubePlayer2Activity.this.dismissProgressDialog();
        }
    }

    /**
     * The first requests landscape, the second portrait. They differ in which views they show and
     * which sizes they apply.
     */
    public void enterLandscapeLayout() {
        // Re-running setupChat replaces the chat adapter and list each time the layout changes.
        if (!AppUtils.isBlank(fileLink)) {
            chatLayout.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
            setupChat();
        }
        getSupportActionBar().show();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        // The player container takes its height from the tempsize dimension and fills the width.
        // requestLayout is needed because changing the layout params in place does not re-measure
        // the view by itself.
        playerContainer.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.tempsize);
        playerContainer.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        playerContainer.requestLayout();
        backToNormalButton.setVisibility(View.GONE);
        watchFullscreenButton.setVisibility(View.VISIBLE);
        backToPortraitButton.setVisibility(View.GONE);
        titleView.setVisibility(View.VISIBLE);
    }

    /**
     * Also runs from onPause, so leaving the screen always requests portrait and restores the
     * light theme.
     */
    public void restorePortraitLayout() {
        if (!AppUtils.isBlank(fileLink)) {
            chatLayout.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
            setupChat();
        }
        getSupportActionBar().show();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // SYSTEM_UI_FLAG_VISIBLE is zero, so it clears any earlier flags that hid the status or
        // navigation bars.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        // Resets the colors and player icons to the light portrait style: white backgrounds, black
        // time labels, and the portrait drawables for the four controls.
        controllerLayout.setBackground(getResources().getDrawable(R.color.white));
        mainLayout.setBackground(getResources().getDrawable(R.color.white));
        TextColorHelper.setTextColor(this, R.color.black, elapsedView);
        TextColorHelper.setTextColor(this, R.color.black, durationView);
        ImageHelper.setImage(this, R.drawable.play_player, playButton);
        ImageHelper.setImage(this, R.drawable.pause_player, pauseButton);
        ImageHelper.setImage(this, R.drawable.seek_fwd_5, seekForwardButton);
        ImageHelper.setImage(this, R.drawable.seek_back_5, seekBackButton);
        // Only the layout params are changed here, with no requestLayout call; the new height
        // takes effect on the next layout pass.
        playerLayout.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.potrairtsize);
        playerLayout.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        exitFullscreenButton.setVisibility(View.GONE);
        fullscreenButton.setVisibility(View.VISIBLE);
        chatScrollView.setVisibility(View.VISIBLE);
        chatLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        // Stops the progress ticks before anything else, unless back only leaves fullscreen.
        if (progressRunnable != null && !isFullscreen) {
            // removeCallbacksAndMessages(null) clears everything queued on this handler, including
            // the self-reposting progress runnable. This stops the ticks from touching views after
            // the activity finishes.
            handler.removeCallbacks(progressRunnable);
            handler.removeCallbacksAndMessages(null);
        }
        // Back leaves fullscreen instead of closing the screen. The YouTube player uses
        // exitFullscreenButton, and ExoPlayer mode uses backToNormalButton; both set isFullscreen
        // to false and restore portrait.
        if (isFullscreen) {
            if (youtubePlayer != null) {
                exitFullscreenButton.callOnClick();
            } else if (exoPlayerView.getPlayer() != null) {
                backToNormalButton.callOnClick();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        // No extra handling is done here; views stay as they are, and the layout methods do the
        // resizing.
        super.onConfigurationChanged(newConfig);
    }

    public final void setupChat() {
        chatLayout.setVisibility(View.VISIBLE);
        // A fresh empty list and adapter are made on every call. Items arrive later through the
        // observers, or through the send handler.
        chatList = new ArrayList<>();
        chatRecyclerView = findViewById(R.id.chat_list);
        // The dividers of an earlier call go, so that they do not pile up.
        while (chatRecyclerView.getItemDecorationCount() > 0) chatRecyclerView.removeItemDecorationAt(0);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        DividerItemDecoration decoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        decoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.divider));
        chatRecyclerView.addItemDecoration(decoration);
        chatRecyclerView.setLayoutManager(layoutManager);
        chatAdapter = new ChatListHolder(this, chatList);
        chatRecyclerView.setAdapter(chatAdapter);
        // A second, default-drawn divider is added after the custom one, so each row gets both
        // decorations. The removal loop above clears both on the next call.
        DividerItemDecoration topYearDivider = new DividerItemDecoration(Appx.context, DividerItemDecoration.VERTICAL);
        chatRecyclerView.addItemDecoration(topYearDivider);
        // Chat status "2" skips both remote observers. In that mode, comments appear only through
        // the local chatMessages list in the send handler.
        if (!Objects.equals(videoRecord.getChatStatus(), "2")) {
            // Both observers are tied to this activity's lifecycle. The second argument, 0 or 1,
            // tells CoreYoutubeCommentsObserver whether it is handling the chat stream or the
            // pinned message.
            chatViewModel.getChats(fileLink, videoRecord.getChatStatus(), userSession.getUserId()).observe(this, new CoreYoutubeCommentsObserver(this, 0));
            chatViewModel.getPinnedChat(fileLink).observe(this, new CoreYoutubeCommentsObserver(this, 1));
        }
        chatAdapter.notifyDataSetChanged();
        // Scrolls both the list and the surrounding scroll view to the bottom, so the newest
        // comment is in view.
        chatRecyclerView.scrollToPosition(chatList.size() - 1);
        chatScrollView.fullScroll(View.FOCUS_DOWN);
        commentBox = findViewById(R.id.comment_box);

        Button sendButton = findViewById(R.id.send);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When comments are disabled, the typed text is thrown away and a message is
                // shown. Nothing is sent.
                if (recordViewModel.isCommentDisabled()) {
                    commentBox.setText("");
                    Toast.makeText(CoreYoutubePlayer2Activity.this, CoreYoutubePlayer2Activity.this.getResources().getString(R.string.comment_disabled), Toast.LENGTH_SHORT).show();
                } else {
                    // DEFAULT_VALUE2 is 0, so any text with at least one non-whitespace character
                    // passes. Blank input shows the enter-comment message.
                    if (commentBox.getText().toString().trim().length() > DEFAULT_VALUE2) {
                        if (canSendComment) {
                            canSendComment = false;
                            Handler handlerComment = new Handler();
                            // canSendComment is cleared first, then ChatSendDelayTask is posted
                            // with a delay of DEFAULT_VALUE2, which is 0 ms.
                            handlerComment.postDelayed(new ChatSendDelayTask(CoreYoutubePlayer2Activity.this), DEFAULT_VALUE2);
                            // ServerValue.TIMESTAMP is a Firebase placeholder that the database
                            // replaces with the server's time when the write lands. Timestamps
                            // therefore do not depend on the device clock.
                            LiveChatModel newComment = new LiveChatModel(userSession.getUserId(), userSession.getName(), InputTextReader.readText(commentBox), ServerValue.TIMESTAMP);
                            if (Objects.equals(videoRecord.getChatStatus(), "2")) {
                                // In status "2" mode, the comment is added to the local list,
                                // pushed to the repository, and shown by pointing the adapter at
                                // that list.
                                chatMessages.add(newComment);
                                LiveChatRepository.getInstance(Appx.context).pushToLiveData(newComment, fileLink);
                                chatAdapter.items = chatMessages;
                                chatAdapter.notifyDataSetChanged();
                            } else {
                                // Otherwise the comment is pushed, and the repository's list (with
                                // the new comment added) is sorted and given to the adapter, so
                                // the order comes from sortChatList rather than from insertion.
                                LiveChatRepository.getInstance(Appx.context).pushToLiveData(newComment, fileLink);
                                ChatListHolder chatAdapterInstance = chatAdapter;
                                ArrayList<LiveChatModel> mInstance = LiveChatRepository.getInstance(Appx.context).addComment(newComment);
                                videoRecord.getChatStatus();
                                AppUtils.sortChatList(mInstance);
                                chatAdapterInstance.items = mInstance;
                                commentBox.setText("");
                                chatRecyclerView.scrollToPosition(chatList.size() - 1);
                                chatScrollView.fullScroll(View.FOCUS_DOWN);
                            }
                        } else {
                            Toast.makeText(CoreYoutubePlayer2Activity.this, CoreYoutubePlayer2Activity.this.getResources().getString(R.string.wait_30secs), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(CoreYoutubePlayer2Activity.this, CoreYoutubePlayer2Activity.this.getResources().getString(R.string.enter_comment_first), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }


    public void downloadFirstLink() {
        try {
            // The record id, title, fileLink and the high-quality link go into the download entry,
            // stored under the app's download path with type "Video".
            NewDownloadModel downloadModel = new NewDownloadModel(videoRecord.getId(), videoRecord.getTitle(), fileLink, downloadLink, AppUtils.getDownloadPath(this), "Video", "0", "0", "0");
            downloadModel.setRecord(videoRecord);
            downloadViewModel.addDownload(downloadModel);

            // After queuing the download, the activity opens the downloads screen on tab 0 and
            // finishes itself. If anything throws, the trace is printed and the user stays on this
            // screen.
            Intent intent = new Intent(this, DownloadsActivity.class);
            intent.putExtra("tab", 0);
            startActivity(intent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as downloadFirstLink, but for downloadLink2.
     */
    public void downloadSecondLink() {
        try {
            // Differs only in passing downloadLink2, the link whose size task uses LOW_QUALITY.
            NewDownloadModel downloadModel = new NewDownloadModel(videoRecord.getId(), videoRecord.getTitle(), fileLink, downloadLink2, AppUtils.getDownloadPath(this), "Video", "0", "0", "0");
            downloadModel.setRecord(videoRecord);
            downloadViewModel.addDownload(downloadModel);

            Intent intent = new Intent(this, DownloadsActivity.class);
            intent.putExtra("tab", 0);
            startActivity(intent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == permissionRequestCode) {
            // An empty grantResults array, as when the prompt is cancelled, is treated as a denial
            // and shows the allow-permission message.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                DebugLogger.log("button: %s", pendingAction);
                // Only "1" and "2" start a download, so a result that arrives with pendingAction
                // still empty does nothing.
                if (!pendingAction.isEmpty() && "1".equals(pendingAction)) {
                    downloadFirstLink();
                } else if (!pendingAction.isEmpty() && "2".equals(pendingAction)) {
                    downloadSecondLink();
                }
            } else {
                Toast.makeText(this, getResources().getString(R.string.allow_permission_to_continue), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void openQuizAttempt(QuizTitleModel quizTitleModel) {
        // Reached through PlayerCallbacks once fetchAttempt returns a quiz; the model travels to
        // the attempt screen as an intent extra.
        Intent intent = new Intent(this, VideoQuizAttemptActivity.class);
        intent.putExtra("quizTitleModel", quizTitleModel);
        startActivity(intent);
    }

    /**
     * Splits a count of seconds into hour, minute and second text. For example, 3725 gives "01",
     * "02" and "05". For 65 the hours stay "0", so callers show only "01:05".
     */
    public void formatTime(int secs) {
        hoursText = "0";
        minutesText = "0";
        secondsText = "00";
        int hour = 0;
        int min = 0;
        int sec;

        hour = secs / 3600;
        secs = secs - (hour * 3600);

        min = secs / 60;
        secs = secs - (min * 60);

        sec = secs;


        // With whole hours but zero minutes, minutes print as "00", so 3600 s reads "01:00:00".
        // With no hours and no minutes they stay "0", so 0 s reads "0:00".
        if (min == 0 && hour > 0) {
            minutesText = "00";
        }

        //HOURS
        if (hour > 0) {
            // Hours, minutes and seconds below 10 get a leading zero; zero values keep the
            // defaults set at the top.
            if (hour < 10) {
                hoursText = "0" + hour;
            } else {
                hoursText = String.valueOf(hour);
            }
        }

        //MINUTES
        if (min > 0) {
            if (min < 10) {
                minutesText = "0" + min;
            } else {
                minutesText = String.valueOf(min);
            }
        }

        //SECONDS
        if (sec > 0) {
            if (sec < 10) {
                secondsText = "0" + sec;
            } else {
                secondsText = String.valueOf(sec);
            }

        }
    }


    @Override
    public void onStart() {
        super.onStart();
        // Marks the user as live on this video's chat. onResume repeats the call because onPause
        // removes the mark.
        if (!AppUtils.isBlank(fileLink))
        LiveChatRepository.getInstance(Appx.context).setLiveUser(fileLink, userSession.getUserId());
    }

    @Override
    public void onPlaying() {
        pauseButton.setVisibility(View.VISIBLE);
        playButton.setVisibility(View.GONE);
    }

    @Override
    public void onPaused() {
        playButton.setVisibility(View.VISIBLE);
        pauseButton.setVisibility(View.GONE);
    }

    @Override
    public void onStopped() {
        // A stop before any playback time has passed keeps the pause button showing. Only a stop
        // after playback has begun shows play.
        if (youtubePlayer != null) {
            if (youtubePlayer.getCurrentTimeMillis() > 0) {
                playButton.setVisibility(View.VISIBLE);
                pauseButton.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The seek bar is in seconds, so progress 42 seeks to 42000 ms. This runs only on release,
        // not on every drag step.
        youtubePlayer.seekToMillis((seekBar.getProgress() * 1000));
    }

    @Override
    public void onLoaded(String loadedVideoId) {
        // Integer division turns milliseconds into whole seconds, so 125400 ms becomes 125 s and
        // the label reads "02:05".
        durationSeconds = youtubePlayer.getDurationMillis();
        durationSeconds = durationSeconds / 1000;
        seekBar.setMax(durationSeconds);
        formatTime(durationSeconds);
        durationView.setText(!hoursText.equals("0") ? String.format("%s:%s:%s", hoursText, minutesText, secondsText) : String.format("%s:%s", minutesText, secondsText));
        // The new Handler is bound to the looper of the thread running onLoaded. onBackPressed and
        // onDestroy later clear this handler.
        handler = new Handler();
        progressRunnable = new Runnable() {
            @Override
            public void run() {
                if (youtubePlayer != null) {
                    int currentMillis = youtubePlayer.getCurrentTimeMillis();
                    int currentSeconds = currentMillis / 1000;
                    formatTime(currentSeconds);
                    elapsedView.setText(!hoursText.equals("0") ? String.format("%s:%s:%s", hoursText, minutesText, secondsText) : String.format("%s:%s", minutesText, secondsText));
                    seekBar.setProgress(currentSeconds);
                    // The runnable re-posts itself every second for as long as youtubePlayer is
                    // set, updating the elapsed label and the seek-bar position.
                    handler.postDelayed(this, 1000);
                }
            }
        };
        // runOnUiThread starts the first tick straight away when already on the UI thread; later
        // ticks come from postDelayed.
        CoreYoutubePlayer2Activity.this.runOnUiThread(progressRunnable);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-adds the live-user mark that onPause removed, so the user is marked live only while
        // the screen is in the foreground.
        if (!AppUtils.isBlank(fileLink))
        LiveChatRepository.getInstance(Appx.context).setLiveUser(fileLink, userSession.getUserId());
    }


    @Override
    public void onDestroy() {
        // Only the ExoPlayer path attaches a player to this view, so in YouTube mode the release
        // step is skipped.
        if (exoPlayerView.getPlayer() != null) {
            exoPlayerView.getPlayer().release();
        }
        if (handler != null) {
            handler.removeCallbacks(progressRunnable);
            handler.removeCallbacksAndMessages(null);

        }
        // Detaches the chat and pinned listeners and removes the live-user mark for this fileLink
        // before the activity goes away.
        if (!AppUtils.isBlank(fileLink)) {
            LiveChatRepository.getInstance(Appx.context).removeVideoListener(fileLink);
            LiveChatRepository.getInstance(Appx.context).removePinnedListener(fileLink);
            LiveChatRepository.getInstance(Appx.context).removeLiveUser(fileLink, userSession.getUserId());
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Shows the play button and forces portrait layout whenever the screen leaves the
        // foreground. The live-user mark is removed after super.onPause().
        playButton.setVisibility(View.VISIBLE);
        pauseButton.setVisibility(View.GONE);
        restorePortraitLayout();
        super.onPause();
        if (!AppUtils.isBlank(fileLink))
        LiveChatRepository.getInstance(Appx.context).removeLiveUser(fileLink, userSession.getUserId());
    }

    @Override
    public void onLoading() {

    }

    @Override
    public void onVideoStarted() {

    }

    @Override
    public void onAdStarted() {

    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The toolbar's up arrow closes this screen outright, even in fullscreen, unlike the Back
        // key.
        if (item.getItemId() == android.R.id.home) {
            CoreYoutubePlayer2Activity.this.finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSeekTo(int newPositionMillis) {

    }

    @Override
    public void onError(YouTubePlayer.ErrorReason errorReason) {

    }


    @Override
    public void onBuffering(boolean isBuffering) {

    }

    @Override
    public void onVideoEnded() {

    }


    @Override
    public void revokeFacebookPermissions() {
        // No request is made when there is no Facebook access token.
        if (AccessToken.getCurrentAccessToken() == null) {
            return;
        }
        // An asynchronous DELETE on the user's permissions edge. The callback logs out of Facebook
        // when the request completes, whatever the response says.
        new GraphRequest(AccessToken.getCurrentAccessToken(), "/me/permissions/", null, HttpMethod.DELETE, new GraphRequest.Callback() {
            @Override
            public void onCompleted(GraphResponse response) {
                // Logout after permissions are revoked
                LoginManager.getInstance().logOut();
            }
        }).executeAsync();
    }


}
