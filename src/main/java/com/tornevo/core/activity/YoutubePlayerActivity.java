/*
 * Plays a YouTube video in an embedded web player beside a live chat for that video. onCreate
 * resolves the video id from the extras, loads the embed page, binds the chat views to a
 * ChatListHolder, and observes two LiveData streams from LiveChatViewModel: the message list and a
 * pinned message. The same id keys LiveChatRepository, which marks the user present on resume and
 * absent on pause. On destroy, the video's chat and pinned listeners are dropped.
 */
package com.tornevo.core.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tornevo.achievers_academy.R;
import com.tornevo.core.Appx;
import com.tornevo.core.model.LiveChatModel;
import com.tornevo.core.youtube.YTubePlayerView;

import java.util.ArrayList;
import java.util.List;

import app.cart.ChatSendClickListener;
import app.cart.PurchaseActivity;
import app.image.ImageLoader;
import app.layouts.ChatScreenBinding;
import app.livechat.LiveChatRepository;
import app.ui.adapters.ChatListHolder;
import utils.AppUtils;
import viewmodel.ChatViewModel;
import viewmodel.LiveChatViewModel;

/**
 * A YouTube video (extra "url", or "model.getVideoId()" from a live-class row: its id, also the
 * key of its chat) with the chat of its viewers.
 * The extra "title" names the screen.
 */
public class YoutubePlayerActivity extends PurchaseActivity {

    public ChatViewModel chatViewModel;
    public LiveChatViewModel liveChatViewModel;
    public YTubePlayerView youtubePlayerView;
    public ChatScreenBinding chat;
    public EditText commentInput;
    public RecyclerView chatRecyclerView;
    /**
     * Built over the initial empty comments list; each later list reaches it directly through its
     * items field.
     */
    public ChatListHolder chatAdapter;
    // The node's messages as last shown
    public List<LiveChatModel> comments = new ArrayList<>();
    // Messages kept on this screen only, for chat status "2"
    public List<LiveChatModel> chatList = new ArrayList<>();
    // No extra gives a status, so the chat is the video's shared one
    public String chatStatus;
    public String videoUrl;
    public boolean canSendComment = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_youtube_player);
        Toolbar toolbar = findViewById(R.id.maintoolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getIntent().getStringExtra("title"));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        videoUrl = getIntent().getStringExtra("url");
        // A live class's row (NavigationLiveClassAdapter) sends the id under this literal key
        if (videoUrl == null) {
            videoUrl = getIntent().getStringExtra("model.getVideoId()");
        }
        chatViewModel = new ViewModelProvider(this).get(ChatViewModel.class);
        liveChatViewModel = new ViewModelProvider(this).get(LiveChatViewModel.class);

        youtubePlayerView = findViewById(R.id.youtube_player_view);
        youtubePlayerView.setInstanseOfActivity(this);
        // The id is appended to the embed path, so an id of "abc123" loads that video's embed
        // page; with neither extra set, the string ends in "null".
        youtubePlayerView.loadUrl("https://www.youtube.com/embed/" + videoUrl);

        chat = ChatScreenBinding.bind(findViewById(R.id.chat));
        commentInput = chat.chatInput;
        chatRecyclerView = chat.commentBox;
        chatRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        chatAdapter = new ChatListHolder(this, comments);
        chatRecyclerView.setAdapter(chatAdapter);
        // Sending is left to ChatSendClickListener, which receives the whole activity rather than
        // single views.
        chat.sendButton.setOnClickListener(new ChatSendClickListener(this));
        // The live classes' chat-mode and info controls have no use here
        chat.chatModeSpinner.setVisibility(View.GONE);
        chat.hideText.setVisibility(View.GONE);

        // Each emitted list is sorted in place by AppUtils.sortChatList, then becomes both
        // comments and the adapter's items, replacing what was shown rather than appending to it.
        liveChatViewModel.getChats(videoUrl, chatStatus, session.getUserId()).observe(this, list -> {
            AppUtils.sortChatList(list);
            comments = list;
            chatAdapter.items = list;
            chatAdapter.notifyDataSetChanged();
            // Jumps to the last index: with 12 messages that is position 11.
            chatRecyclerView.scrollToPosition(list.size() - 1);
        });
        liveChatViewModel.getPinnedChat(videoUrl).observe(this, pinned -> {
            // A null value hides the pinned bar; a message fills it with the user's name, the
            // comment and the posted time.
            chat.liveChatLayout.getRoot().setVisibility(pinned == null ? View.GONE : View.VISIBLE);
            if (pinned != null) {
                chat.liveChatLayout.userNameText.setText(pinned.getUserName());
                chat.liveChatLayout.commentText.setText(pinned.getUserComment());
                chat.liveChatLayout.postedAtText.setText(ImageLoader.formatTime(String.valueOf(pinned.getPostedAt())));
            }
        });
    }

    // The viewer counts as watching while the screen is in front
    @Override
    public void onResume() {
        super.onResume();
        // Paired with removeLiveUser in onPause, so the user counts as present only between resume
        // and pause, including after coming back from another screen.
        LiveChatRepository.getInstance(Appx.context).setLiveUser(videoUrl, session.getUserId());
    }

    @Override
    public void onPause() {
        super.onPause();
        LiveChatRepository.getInstance(Appx.context).removeLiveUser(videoUrl, session.getUserId());
    }

    // Loading a blank page stops the video
    @Override
    public void onDestroy() {
        super.onDestroy();
        youtubePlayerView.loadUrl("");
        // Both repository listeners are removed under the same video id the observers used.
        LiveChatRepository.getInstance(Appx.context).removeVideoListener(videoUrl);
        LiveChatRepository.getInstance(Appx.context).removePinnedListener(videoUrl);
    }
}
