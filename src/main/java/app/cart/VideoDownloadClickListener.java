package app.cart;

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

/**
 * Click handler for the video screen. Type 0 fetches the quiz attempt, 1 and 2 download one of two
 * links, and any other type posts a chat comment.
 */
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
                VideoDownloadActivity videoDownloadActivity2 = this.activity;
                // Records which link this click asked for. It is set even when permission is
                // already granted.
                videoDownloadActivity2.pendingAction = "1";
                // 0 is PackageManager.PERMISSION_GRANTED.
                if (ContextCompat.checkSelfPermission(videoDownloadActivity2, "android.permission.READ_EXTERNAL_STORAGE") == 0) {
                    videoDownloadActivity2.startDownload(videoDownloadActivity2.downloadLink);
                } else if (ActivityCompat.shouldShowRequestPermissionRationale(videoDownloadActivity2, "android.permission.READ_EXTERNAL_STORAGE")) {
                    Toast.makeText(videoDownloadActivity2, videoDownloadActivity2.getResources().getString(R.string.storage_permission), 0).show();
                } else {
                    ActivityCompat.requestPermissions(videoDownloadActivity2, new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, videoDownloadActivity2.storagePermissionRequestCode);
                }
                return;
            case 2:
                VideoDownloadActivity videoDownloadActivity3 = this.activity;
                // Same flow as type 1, but for downloadLink2, marked "2".
                videoDownloadActivity3.pendingAction = "2";
                if (ContextCompat.checkSelfPermission(videoDownloadActivity3, "android.permission.READ_EXTERNAL_STORAGE") == 0) {
                    videoDownloadActivity3.startDownload(videoDownloadActivity3.downloadLink2);
                } else if (ActivityCompat.shouldShowRequestPermissionRationale(videoDownloadActivity3, "android.permission.READ_EXTERNAL_STORAGE")) {
                    Toast.makeText(videoDownloadActivity3, videoDownloadActivity3.getResources().getString(R.string.storage_permission), 0).show();
                } else {
                    ActivityCompat.requestPermissions(videoDownloadActivity3, new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, videoDownloadActivity3.storagePermissionRequestCode);
                }
                return;
            default:
                VideoDownloadActivity videoDownloadActivity4 = this.activity;
                // When comments are disabled the typed text is cleared, not kept as a draft.
                if (videoDownloadActivity4.recordViewModel.isCommentDisabled()) {
                    videoDownloadActivity4.commentBox.setText("");
                    Toast.makeText(videoDownloadActivity4, videoDownloadActivity4.getResources().getString(R.string.comment_disabled), Toast.LENGTH_SHORT).show();
                } else if (videoDownloadActivity4.commentBox.getText().toString().trim().length() > 0) {
                    // isEnabled throttles posting. It is cleared here, and while it stays false
                    // every further post only shows the wait toast.
                    if (videoDownloadActivity4.isEnabled) {
                        videoDownloadActivity4.isEnabled = false;
                        new Handler().postDelayed(new ChatSendDelayTask(videoDownloadActivity4), 0);
                        LiveChatModel liveChatModel = new LiveChatModel(videoDownloadActivity4.userSession.getUserId(), videoDownloadActivity4.userSession.getName(), videoDownloadActivity4.commentBox.getText().toString().trim(), ServerValue.TIMESTAMP);
                        // With chat status "2", the comment is appended to pendingChats and the
                        // adapter is pointed at that list.
                        if (Objects.equals(videoDownloadActivity4.videoModel.getChatStatus(), "2")) {
                            videoDownloadActivity4.pendingChats.add(liveChatModel);
                            LiveChatRepository.getInstance(Appx.instance).pushToLiveData(liveChatModel, videoDownloadActivity4.videoModel.getFileLink());
                            videoDownloadActivity4.chatAdapter.items = videoDownloadActivity4.pendingChats;
                            videoDownloadActivity4.chatAdapter.notifyDataSetChanged();
                        } else {
                            LiveChatRepository.getInstance(Appx.instance).pushToLiveData(liveChatModel, videoDownloadActivity4.videoModel.getFileLink());
                            ChatListHolder chatListHolder = videoDownloadActivity4.chatAdapter;
                            // The repository list that includes the new comment is sorted in place
                            // before the adapter takes it.
                            ArrayList<LiveChatModel> addComment = LiveChatRepository.getInstance(Appx.instance).addComment(liveChatModel);
                            videoDownloadActivity4.videoModel.getChatStatus();
                            AppUtils.sortChats(addComment);
                            chatListHolder.items = addComment;
                            videoDownloadActivity4.commentBox.setText("");
                            videoDownloadActivity4.chatList.scrollToPosition(videoDownloadActivity4.liveChats.size() - 1);
                            // 130 is View.FOCUS_DOWN, so the chat container scrolls to its bottom.
                            videoDownloadActivity4.buttonsChat.fullScroll(130);
                        }
                    } else {
                        Toast.makeText(videoDownloadActivity4, videoDownloadActivity4.getResources().getString(R.string.wait_30secs), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(videoDownloadActivity4, videoDownloadActivity4.getResources().getString(R.string.enter_comment_first), Toast.LENGTH_SHORT).show();
                }
                return;
        }
    }

    public VideoDownloadClickListener(VideoDownloadActivity videoDownloadActivity, int i) {
        this.type = i;
        this.activity = videoDownloadActivity;
    }

}
