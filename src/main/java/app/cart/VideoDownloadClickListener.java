/*
 * Handles the video screen's clicks by type: 0 fetches the quiz attempt for the video's quiz
 * title, 1 and 2 download the first or second link, and any other type posts a chat comment. The
 * download branches record the pending link, then download at once if storage read permission is
 * granted, show a toast if a rationale is due, or request the permission. The chat branch rejects
 * disabled comments and blank text, and uses the activity's isEnabled flag to refuse a new send
 * until something sets it true again.
 */
package app.cart;

import android.content.pm.PackageManager;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import com.tornevo.achievers_academy.R;
import com.tornevo.core.Appx;
import com.tornevo.core.activity.VideoDownloadActivity;
import com.tornevo.core.model.LiveChatModel;

import app.livechat.LiveChatRepository;
import app.ui.adapters.ChatListHolder;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.firebase.database.ServerValue;

import logging.DebugLogger;
import utils.AppUtils;

import java.util.ArrayList;
import java.util.Objects;

public final class VideoDownloadClickListener implements View.OnClickListener {

    // chooses the action performed by this listener
    public final int type;
    public final VideoDownloadActivity activity;

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                VideoDownloadActivity videoDownloadActivity = this.activity;
                DebugLogger.debug("onCreate: \n" + videoDownloadActivity.videoModel.getQuizTitleId() + "\n" + videoDownloadActivity.userSession.getUserId());
                videoDownloadActivity.attemptViewModel.fetchAttempt(videoDownloadActivity, videoDownloadActivity.videoModel.getQuizTitleId());
                return;
            case 1:
                VideoDownloadActivity downloadScreen = this.activity;
                // The pending action is stored before the permission check, so it is already set
                // when the download has to wait on a permission request.
                downloadScreen.pendingAction = "1";
                if (ContextCompat.checkSelfPermission(downloadScreen, "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
                    downloadScreen.startDownload(downloadScreen.downloadLink);
                } else if (ActivityCompat.shouldShowRequestPermissionRationale(downloadScreen, "android.permission.READ_EXTERNAL_STORAGE")) {
                    Toast.makeText(downloadScreen, downloadScreen.getResources().getString(R.string.storage_permission), Toast.LENGTH_SHORT).show();
                } else {
                    ActivityCompat.requestPermissions(downloadScreen, new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, downloadScreen.storagePermissionRequestCode);
                }
                return;
            case 2:
                VideoDownloadActivity secondDownloadScreen = this.activity;
                secondDownloadScreen.pendingAction = "2";
                if (ContextCompat.checkSelfPermission(secondDownloadScreen, "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
                    secondDownloadScreen.startDownload(secondDownloadScreen.downloadLink2);
                } else if (ActivityCompat.shouldShowRequestPermissionRationale(secondDownloadScreen, "android.permission.READ_EXTERNAL_STORAGE")) {
                    Toast.makeText(secondDownloadScreen, secondDownloadScreen.getResources().getString(R.string.storage_permission), Toast.LENGTH_SHORT).show();
                } else {
                    ActivityCompat.requestPermissions(secondDownloadScreen, new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, secondDownloadScreen.storagePermissionRequestCode);
                }
                return;
            default:
                VideoDownloadActivity chatScreen = this.activity;
                if (chatScreen.recordViewModel.isCommentDisabled()) {
                    // The typed text is cleared even when comments are disabled, so it is not kept
                    // for later.
                    chatScreen.commentBox.setText("");
                    Toast.makeText(chatScreen, chatScreen.getResources().getString(R.string.comment_disabled), Toast.LENGTH_SHORT).show();
                } else if (chatScreen.commentBox.getText().toString().trim().length() > 0) {
                    if (chatScreen.isEnabled) {
                        // The flag is cleared before sending, so a second tap meanwhile gets the
                        // wait toast; the handler posts ChatSendDelayTask with zero delay, so it
                        // runs on a later pass of the main loop rather than inside this click.
                        chatScreen.isEnabled = false;
                        new Handler().postDelayed(new ChatSendDelayTask(chatScreen), 0);
                        // ServerValue.TIMESTAMP is a Firebase placeholder that the database
                        // replaces with the server's time when the comment is written.
                        LiveChatModel liveChatModel = new LiveChatModel(chatScreen.userSession.getUserId(), chatScreen.userSession.getName(), chatScreen.commentBox.getText().toString().trim(), ServerValue.TIMESTAMP);
                        if (Objects.equals(chatScreen.videoModel.getChatStatus(), "2")) {
                            // With chat status "2" the comment joins pendingChats, which then
                            // becomes the adapter's whole item list.
                            chatScreen.pendingChats.add(liveChatModel);
                            LiveChatRepository.getInstance(Appx.context).pushToLiveData(liveChatModel, chatScreen.videoModel.getFileLink());
                            chatScreen.chatAdapter.items = chatScreen.pendingChats;
                            chatScreen.chatAdapter.notifyDataSetChanged();
                        } else {
                            LiveChatRepository.getInstance(Appx.context).pushToLiveData(liveChatModel, chatScreen.videoModel.getFileLink());
                            ChatListHolder chatListHolder = chatScreen.chatAdapter;
                            // Otherwise the repository returns its comment list with the new
                            // comment added, and that list is sorted and shown.
                            ArrayList<LiveChatModel> savedComments = LiveChatRepository.getInstance(Appx.context).addComment(liveChatModel);
                            chatScreen.videoModel.getChatStatus();
                            AppUtils.sortChats(savedComments);
                            chatListHolder.items = savedComments;
                            chatScreen.commentBox.setText("");
                            chatScreen.chatList.scrollToPosition(chatScreen.liveChats.size() - 1);
                            // fullScroll with FOCUS_DOWN moves the enclosing scroll view to its
                            // bottom, so the newest comment stays in view.
                            chatScreen.buttonsChat.fullScroll(View.FOCUS_DOWN);
                        }
                    } else {
                        Toast.makeText(chatScreen, chatScreen.getResources().getString(R.string.wait_30secs), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(chatScreen, chatScreen.getResources().getString(R.string.enter_comment_first), Toast.LENGTH_SHORT).show();
                }
                return;
        }
    }

    public VideoDownloadClickListener(VideoDownloadActivity videoDownloadActivity, int type) {
        this.type = type;
        this.activity = videoDownloadActivity;
    }

}
