/*
 * Shows one selected video record, plays it and offers ways to download it, take its quiz and join
 * its live chat. onCreate reads the record from ChatViewModel and chooses what to show. If the
 * built-in player is enabled, ExoPlayer streams a download link; otherwise the YouTube embed view
 * plays the record's file link. Button clicks go to VideoDownloadClickListener with codes 0 to 3.
 * A download queues a NewDownloadModel in DownloadViewModel and moves to DownloadsActivity. While
 * the activity is active, lifecycle callbacks mark the user online or offline in
 * LiveChatRepository, keyed by file link and user id. Every later callback dereferences
 * recordModel, so onCreate must set it first.
 */
package com.tornevo.core.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import utils.AppPreferences;
import utils.AppUtils;
import utils.SecurityUtils;

import com.tornevo.achievers_academy.R;
import com.tornevo.core.Appx;
import com.tornevo.core.model.AllRecordModel;
import com.tornevo.core.model.LiveChatModel;
import com.tornevo.core.model.NewDownloadModel;
import com.tornevo.core.model.QuizTitleModel;
import com.tornevo.core.model.VideoDownloadQuality;
import com.tornevo.core.youtube.YTubePlayerView;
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
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;
import com.google.android.exoplayer2.util.Util;

import app.cart.DownloadSizeTask;
import app.cart.PurchaseActivity;
import app.cart.VideoCommentObserver;
import app.cart.VideoDownloadClickListener;
import app.layouts.ActivityVideoDownloadBinding;
import app.livechat.LiveChatRepository;
import app.ui.adapters.ChatListHolder;

import viewmodel.ChatViewModel;
import viewmodel.DownloadViewModel;
import viewmodel.LiveChatViewModel;
import viewmodel.QuizAttemptViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import logging.DebugLogger;

import listeners.QuizTitleListener;

public class VideoDownloadActivity extends PurchaseActivity implements QuizTitleListener {

    /**
     * Sent as the "tab" extra when opening DownloadsActivity after a download is queued.
     */
    public static final int DEFAULT_TAB = 0;

    public YTubePlayerView youtubePlayerView;

    /**
     * Taken from ChatViewModel in onCreate, and read afterwards by downloadVideo,
     * onConfigurationChanged and every lifecycle callback.
     */
    public AllRecordModel recordModel;
    // The listeners' name for the same record
    public AllRecordModel videoModel;

    public TextView titleView;

    public Button attemptQuizButton;

    public Button downloadButton;
    public Button downloadButton2;

    public LinearLayout downloadLayout;

    public boolean isEnabled = true;

    public QuizAttemptViewModel attemptViewModel;

    public Bundle intentExtras;
    public ChatViewModel recordViewModel;

    public PlayerView playerView;

    /**
     * Matched against the request code in onRequestPermissionsResult to resume a download that was
     * waiting for storage permission.
     */
    public int storagePermissionRequestCode = 10011;

    @Override
    public void onLoginStatusChanged(boolean isLogged) {
        if (isLogged) {
            showProgressDialog();
        } else {
            dismissProgressDialog();
        }
    }

    /**
     * Returns at once when no Facebook token exists. Otherwise it sends an asynchronous DELETE to
     * the Graph permissions endpoint, and the callback logs out whatever the response holds.
     */
    @Override
    public void revokeFacebookPermissions() {
        if (AccessToken.getCurrentAccessToken() == null)
            return;

        new GraphRequest(AccessToken.getCurrentAccessToken(), "/me/permissions/", null, HttpMethod.DELETE, new GraphRequest.Callback() {
            @Override
            public void onCompleted(GraphResponse response) {
                LoginManager.getInstance().logOut();
            }
        }).executeAsync();

    }

    // VideoDownloadClickListener's name for downloadVideo
    public void startDownload(String link) {
        downloadVideo(link);
    }

    /**
     * Builds the queue entry from the record's id, title and file link, the chosen link, the app
     * download path, the type "Video" and three "0" strings. It adds the entry to
     * DownloadViewModel, then replaces this screen with DownloadsActivity. Any exception is only
     * printed, and the activity then stays open.
     */
    public void downloadVideo(String link) {
        try {
            NewDownloadModel downloadModel = new NewDownloadModel(recordModel.getId(),
                    recordModel.getTitle(), recordModel.getFileLink(), link,
                    AppUtils.getDownloadPath(this),
                    "Video", "0",
                    "0", "0");
            downloadModel.setRecord(recordModel);
            downloadViewModel.addDownload(downloadModel);
            Intent intent = new Intent(this, DownloadsActivity.class);
            // Copies the extras of the intent that launched this activity, so DownloadsActivity
            // receives the same context plus the tab index.
            intent.putExtras(getIntent());
            intent.putExtra("tab", DEFAULT_TAB);
            startActivity(intent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void openQuiz(QuizTitleModel model) {
        Intent intent = new Intent(this, VideoQuizAttemptActivity.class);
        intent.putExtra("quizTitleModel", model);
        startActivity(intent);
    }

    public DownloadViewModel downloadViewModel;

    public ChatListHolder chatAdapter;

    public EditText commentBox;

    public RecyclerView chatList;
    public String downloadLink, downloadLink2;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        youtubePlayerView.loadUrl("");
    }

    public ScrollView buttonsChat;

    public LinearLayout bottomLayout;

    public RelativeLayout chatLayout;

    public List<LiveChatModel> liveChats;

    /**
     * Locks the orientation to whichever one the device now reports. Landscape hides everything
     * except the video, making the title INVISIBLE rather than GONE, and switches to fixed-height
     * resizing. Portrait restores the controls and fit resizing.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int currentOrientation = getResources().getConfiguration().orientation;
        if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            try {
                // The hide call is wrapped so that a failure there does not stop the rest of the
                // landscape layout change.
                getSupportActionBar().hide();
            } catch (Exception ignored) {
            }
            buttonsChat.setVisibility(View.GONE);
            titleView.setVisibility(View.INVISIBLE);
            playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT);
            downloadLayout.setVisibility(View.GONE);
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            DebugLogger.log("setPortrait");
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            getSupportActionBar().show();
            buttonsChat.setVisibility(View.VISIBLE);

            downloadLayout.setVisibility(View.VISIBLE);
            // Chat is restored only for records with a non-empty file link, the same test onCreate
            // uses to build the chat.
            if (!AppUtils.isNullOrEmpty(recordModel.getFileLink())) chatLayout.setVisibility(View.VISIBLE);
            titleView.setVisibility(View.VISIBLE);
            playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
            DebugLogger.log("setPortrait: %s", downloadLink);
        }
    }

    public ActivityVideoDownloadBinding binding;

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the window out of screenshots and screen recordings, and the second
        // flag keeps the screen on during playback.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The screen starts in portrait; onConfigurationChanged later locks it to whichever
        // orientation the device reports.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        binding = ActivityVideoDownloadBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        downloadViewModel = new ViewModelProvider(this).get(DownloadViewModel.class);

        Toolbar toolbar = findViewById(R.id.maintoolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_icons8_go_back);
        } else {
            DebugLogger.log("NULL");
        }

        playerView = findViewById(R.id.playerView);

        chatLayout = findViewById(R.id.chat_layout);
        chatLayout.setVisibility(View.GONE);
        buttonsChat = findViewById(R.id.buttons_chat);

        bottomLayout = findViewById(R.id.bottom_layout);
        bottomLayout.setVisibility(View.GONE);
        titleView = findViewById(R.id.name);
        downloadButton = findViewById(R.id.download_button);
        downloadButton2 = findViewById(R.id.download_button2);
        downloadLayout = findViewById(R.id.downloadLayout);
        attemptQuizButton = findViewById(R.id.attempt_quiz);
        new YTubePlayerView(this).setInstanseOfActivity(this);

        attemptViewModel = new ViewModelProvider(this).get(QuizAttemptViewModel.class);
        recordViewModel = new ViewModelProvider(this).get(ChatViewModel.class);
        chatViewModel = new ViewModelProvider(this).get(LiveChatViewModel.class);

        youtubePlayerView = binding.youtubePlayerView;
        userSession = new AppPreferences(this);
        pendingChats = new ArrayList<>();

        recordModel = recordViewModel.getSelectedRecord();
        // videoModel refers to the same object as recordModel.
        videoModel = recordModel;

        intentExtras = getIntent().getExtras();

        downloadLink = recordModel.getDownloadLink();
        DebugLogger.log("Hi : " + recordModel.getDownloadLink());
        downloadLink2 = recordModel.getDownloadLink2();
        // Measures the download size on a background thread. It uses the high-quality link when
        // that link is non-empty, and the low-quality link otherwise.
        if (! AppUtils.isNullOrEmpty(downloadLink))
            new Thread(new DownloadSizeTask(this, downloadLink, VideoDownloadQuality.HIGH_QUALITY)).start();
        else
            new Thread(new DownloadSizeTask(this, downloadLink2, VideoDownloadQuality.LOW_QUALITY)).start();

        titleView.setText(recordModel.getTitle());

        // With the built-in player enabled, the YouTube view is hidden and the first download link
        // is streamed directly. Otherwise the built-in player view is hidden.
        // Without a first link the second one is streamed.
        if (userSession.isPlayerEnabled()) {
            youtubePlayerView.setVisibility(View.GONE);
            ExoPlayer player = new ExoPlayer.Builder(this).build();
            playerView.setPlayer(player);
            playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);

            DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this, Util.getUserAgent(this, "demo_app"), null);

            DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();

            DefaultDrmSessionManagerProvider drmSessionManagerProvider = new DefaultDrmSessionManagerProvider();
            DefaultLoadErrorHandlingPolicy loadErrorPolicy = new DefaultLoadErrorHandlingPolicy();

            // Streams the first link unless it is null or empty. For example, downloadLink "" with
            // downloadLink2 "b.mp4" plays "b.mp4".
            MediaItem mediaItem = MediaItem.fromUri(Uri.parse(AppUtils.isNullOrEmpty(downloadLink) ? downloadLink2 : downloadLink));
            // Progressive source that checks whether to keep loading every 1024 * 1024 = 1,048,576
            // bytes.
            player.setMediaSource(new ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory)
                    .setDrmSessionManagerProvider(drmSessionManagerProvider).setLoadErrorHandlingPolicy(loadErrorPolicy)
                    .setContinueLoadingCheckIntervalBytes(1024 * 1024).createMediaSource(mediaItem));
            player.prepare();
        } else {
            playerView.setVisibility(View.GONE);
        }

        try {
            // The record's file link is used as the YouTube video id in the embed URL. Any
            // exception is logged, and setup continues.
            String ytID = recordModel.getFileLink();
            youtubePlayerView.loadUrl("https://www.youtube.com/embed/" + ytID);

        } catch (Exception ex) {
            DebugLogger.log("NO YOUTUBE ID");

            ex.printStackTrace();
        }

        // The first button is hidden when its link is null, "0" or empty, or when the screen is in
        // landscape. The second button then takes the plain label. For example, downloadLink "0"
        // with downloadLink2 "x" leaves only the second button, labelled download_video. If both
        // links are missing, both buttons are hidden.
        if (downloadLink == null ||
                downloadLink.equalsIgnoreCase("0") ||
                downloadLink.isEmpty() ||
                getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            downloadButton.setVisibility(View.GONE);
            downloadButton2.setText(getResources().getString(R.string.download_video));
        }

        if (downloadLink2 == null ||
                downloadLink2.equalsIgnoreCase("0") ||
                downloadLink2.isEmpty() ||
                getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            downloadButton.setText(getResources().getString(R.string.download_video));
            downloadButton2.setVisibility(View.GONE);
        }

        // The quiz button shows only for a positive quiz title id. A null or non-numeric id makes
        // parseInt throw NumberFormatException out of onCreate.
        if (Integer.parseInt(recordModel.getQuizTitleId()) > 0) {
            attemptQuizButton.setVisibility(View.VISIBLE);
        } else {
            attemptQuizButton.setVisibility(View.GONE);
        }

        // The listener codes are 0 for the quiz, 1 for the first download link, 2 for the second,
        // and 3 for sending a comment.
        attemptQuizButton.setOnClickListener(new VideoDownloadClickListener(this, 0));

        downloadButton.setOnClickListener(new VideoDownloadClickListener(this, 1));

        downloadButton2.setOnClickListener(new VideoDownloadClickListener(this, 2));
        // Chat is built only when the record has a file link, which serves as the chat key here
        // and in every lifecycle callback.
        if (!AppUtils.isNullOrEmpty(recordModel.getFileLink())) {
            chatLayout.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
            chatLayout.setVisibility(View.VISIBLE);


            liveChats = new ArrayList<>();

            chatList = binding.chatList;

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);

            DividerItemDecoration dividerDecorator = new DividerItemDecoration(this,
                    DividerItemDecoration.VERTICAL);

            dividerDecorator.setDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.divider, getTheme()));

            chatList.addItemDecoration(dividerDecorator);

            chatList.setLayoutManager(linearLayoutManager);

            chatAdapter = new ChatListHolder(this, liveChats);

            chatList.setAdapter(chatAdapter);

            DividerItemDecoration itemDecorator = new DividerItemDecoration(Appx.context,
                    DividerItemDecoration.VERTICAL);

            chatList.addItemDecoration(itemDecorator);

            // A chat status of "2" skips loading chats. Otherwise observer 0 receives the initial
            // chat list and observer 1 receives later updates for the same file link.
            if (!Objects.equals(recordModel.getChatStatus(), "2")) {
                chatViewModel.getChats(recordModel.getFileLink(), recordModel.getChatStatus(), userSession.getUserId()).observe(this,
                        new app.cart.VideoCommentObserver(this, 0));
                chatViewModel.getChatUpdates(recordModel.getFileLink()).observe(this, new app.cart.VideoCommentObserver(this, 1));
            }

            chatAdapter.notifyDataSetChanged();
            // Moves the chat list to its last entry and scrolls the outer scroll view to the
            // bottom.
            chatList.scrollToPosition(liveChats.size() - 1);
            buttonsChat.fullScroll(View.FOCUS_DOWN);
            commentBox = binding.commentBox;

            Button send_button = binding.send;

            send_button.setOnClickListener(new VideoDownloadClickListener(this, 3));

        }

        youtubePlayerView.setInstanseOfActivity(this);

        // This runs after all setup, so a blocked device still builds the screen before it
        // finishes.
        if (SecurityUtils.isBlocked(this))
            finish();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!AppUtils.isNullOrEmpty(recordModel.getFileLink()))
            LiveChatRepository.getInstance(Appx.context).markOnline(recordModel.getFileLink(), userSession.getUserId());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        youtubePlayerView.loadUrl("");
        if (playerView.getPlayer() != null)
            playerView.getPlayer().release();
        if (!AppUtils.isNullOrEmpty(recordModel.getFileLink())) {
            LiveChatRepository.getInstance(Appx.context).removeChatListener(recordModel.getFileLink());
            LiveChatRepository.getInstance(Appx.context).removeUpdatesListener(recordModel.getFileLink());
            LiveChatRepository.getInstance(Appx.context).markOffline(recordModel.getFileLink(), userSession.getUserId());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            DebugLogger.log("onOptionsItemSelected");

            youtubePlayerView.loadUrl("");
            finish();
        }
        return super.onOptionsItemSelected(item);

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public List<LiveChatModel> pendingChats;
    public LiveChatViewModel chatViewModel;

    @Override
    public void onPause() {
        super.onPause();
        if (!AppUtils.isNullOrEmpty(recordModel.getFileLink()))
            LiveChatRepository.getInstance(Appx.context).markOffline(recordModel.getFileLink(), userSession.getUserId());
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!AppUtils.isNullOrEmpty(recordModel.getFileLink()))
            LiveChatRepository.getInstance(Appx.context).markOnline(recordModel.getFileLink(), userSession.getUserId());
    }

    public AppPreferences userSession;

    /**
     * "1" or "2" selects which link is downloaded once storage permission is granted. An empty or
     * other value downloads nothing.
     */
    public String pendingAction = "";

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == storagePermissionRequestCode) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (!pendingAction.isEmpty() && "1".equals(pendingAction)) {
                    downloadVideo(downloadLink);
                } else if (!pendingAction.isEmpty() && "2".equals(pendingAction)) {
                    downloadVideo(downloadLink2);
                }
            } else {
                Toast.makeText(this, getResources().getString(R.string.allow_permission_to_continue), Toast.LENGTH_SHORT)
                        .show();
            }
        }
    }
}
