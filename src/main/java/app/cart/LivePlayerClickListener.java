/*
 * Dispatches taps on LivePlayer2Activity controls by the mode given at construction. Mode 0 sends
 * a chat message, 1 and 2 seek by five seconds, and 3 and 4 play and pause. Modes 5 and 6 enter
 * and leave fullscreen, 7 opens a report dialog, 8 toggles the chat info panel, and any other
 * value hides the quiz result. Every branch reads and writes the activity's public fields and
 * binding directly, and any branch that uses youTubePlayer does nothing while it is null.
 */
package app.cart;

import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.google.android.youtube.player.YouTubePlayer;
import com.google.firebase.database.ServerValue;
import com.tornevo.achievers_academy.R;
import com.tornevo.core.activity.LivePlayer2Activity;
import com.tornevo.core.model.LiveChatModel;

import app.layouts.ReportDialogBinding;
import utils.AppUtils;

import java.util.Objects;

final public class LivePlayerClickListener implements View.OnClickListener {
    public final int mode;
    public final LivePlayer2Activity activity;

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                LivePlayer2Activity livePlayer = activity;
                // A disabled chat wins over everything else. The input is cleared and a toast is
                // shown.
                if (!livePlayer.chatViewModel.isCommentDisabled()) {
                    // Whitespace-only input counts as empty, because trim runs first.
                    if (livePlayer.binding.chatLayout.chatInput.getText().toString().trim().length() <= 0) {
                        Toast.makeText(livePlayer, livePlayer.getResources().getString(R.string.enter_comment_first), Toast.LENGTH_SHORT).show();
                        return;
                    } else if (livePlayer.flag) {
                        livePlayer.flag = false;
                        // Posting to the current looper with 0 ms delay runs the task after this
                        // handler returns.
                        new Handler().postDelayed(new ChatSendDelayTask(livePlayer, 0), 0);
                        // The text is read from binding.chat.chatInput, while the emptiness check
                        // and the disabled branch use binding.chatLayout.chatInput. The server
                        // fills the timestamp on write.
                        LiveChatModel liveChatModel = new LiveChatModel(livePlayer.session2.getUserId(), livePlayer.session2.getName(), livePlayer.binding.chat.chatInput.getText().toString().trim(), ServerValue.TIMESTAMP);
                        // With chatStatus "2" the message is also kept in pinnedChatList, which
                        // the adapter then shows. Otherwise the message is only sent.
                        if (Objects.equals(livePlayer.chatStatus, "2")) {
                            livePlayer.pinnedChatList.add(liveChatModel);
                            livePlayer.liveStreamRepository.sendComment(liveChatModel, livePlayer.videoUrl);
                            livePlayer.chatAdapter.items = livePlayer.pinnedChatList;
                            livePlayer.chatAdapter.notifyDataSetChanged();
                        } else {
                            livePlayer.liveStreamRepository.sendComment(liveChatModel, livePlayer.videoUrl);
                        }
                    } else {
                        Toast.makeText(livePlayer, livePlayer.getResources().getString(R.string.wait_30secs), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    livePlayer.binding.chatLayout.chatInput.setText("");
                    Toast.makeText(livePlayer, livePlayer.getResources().getString(R.string.comment_disabled), Toast.LENGTH_SHORT).show();
                }
                return;
            }
            case 1: {
                LivePlayer2Activity livePlayer = activity;
                YouTubePlayer player = livePlayer.youTubePlayer;
                if (player != null) {
                    // Adds 5000 ms to the current position, so a player at 12,000 ms seeks to
                    // 17,000 ms.
                    int position = player.getCurrentTimeMillis();
                    livePlayer.youTubePlayer.seekToMillis(position + 5000);
                    return;
                }
                return;
            }
            case 2: {
                LivePlayer2Activity livePlayer = activity;
                YouTubePlayer player = livePlayer.youTubePlayer;
                if (player != null) {
                    // Nothing clamps the result here. At 3,000 ms this asks the player for -2,000
                    // ms.
                    int position = player.getCurrentTimeMillis();
                    livePlayer.youTubePlayer.seekToMillis(position - 5000);
                    return;
                }
                return;
            }
            case 3: {
                LivePlayer2Activity livePlayer = activity;
                YouTubePlayer player = livePlayer.youTubePlayer;
                if (player != null) {
                    player.play();
                    // After this, only the pause button
                    // shows; mode 4 does the reverse.
                    livePlayer.binding.playButton.setVisibility(View.GONE);
                    livePlayer.binding.pauseButton.setVisibility(View.VISIBLE);
                    return;
                }
                return;
            }
            case 4: {
                LivePlayer2Activity livePlayer = activity;
                // Buttons are swapped before the player is paused, which mirrors mode 3's order.
                if (livePlayer.youTubePlayer != null) {
                    livePlayer.binding.pauseButton.setVisibility(View.GONE);
                    livePlayer.binding.playButton.setVisibility(View.VISIBLE);
                    livePlayer.youTubePlayer.pause();
                    return;
                }
                return;
            }
            case 5: {
                LivePlayer2Activity livePlayer = activity;
                // The flag is set before the UI changes, so anything reading fullscreen sees the
                // new state.
                livePlayer.fullscreen = true;
                try {
                    // getSupportActionBar may return null, and the resulting exception is
                    // swallowed, so fullscreen still proceeds without an action bar.
                    livePlayer.getSupportActionBar().hide();
                } catch (Exception ignored) {
                }
                // Both the chat and the pinned-message listeners are detached for this videoUrl on
                // entering fullscreen.
                livePlayer.liveStreamRepository.detachChatListener(livePlayer.videoUrl);
                livePlayer.liveStreamRepository.detachPinnedListener(livePlayer.videoUrl);
                // Immersive sticky lets a swipe reveal the system bars briefly while keeping the
                // window fullscreen.
                livePlayer.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                livePlayer.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                // Backgrounds turn black and header text white, and the controls switch to their
                // 36dp white-style icons.
                livePlayer.binding.rootLayout.setBackground(livePlayer.getResources().getDrawable(R.color.black));
                livePlayer.binding.headerLayout.setBackground(livePlayer.getResources().getDrawable(R.color.black));
                livePlayer.binding.titleText.setTextColor(livePlayer.getResources().getColor(R.color.white));
                livePlayer.binding.subtitleText.setTextColor(livePlayer.getResources().getColor(R.color.white));
                livePlayer.binding.playButton.setImageDrawable(livePlayer.getResources().getDrawable(R.drawable.ayp_ic_play_36dp));
                livePlayer.binding.pauseButton.setImageDrawable(livePlayer.getResources().getDrawable(R.drawable.ayp_ic_pause_36dp));
                livePlayer.binding.forwardButton.setImageDrawable(livePlayer.getResources().getDrawable(R.drawable.ic_forward_5_white_36dp));
                livePlayer.binding.rewindButton.setImageDrawable(livePlayer.getResources().getDrawable(R.drawable.ic_replay_5_white_36dp));
                // Both dimensions go to MATCH_PARENT, so the player fills the landscape window.
                livePlayer.binding.playerContainer.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
                livePlayer.binding.playerContainer.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                // Only the exit button stays visible, which pairs this mode with mode 6.
                livePlayer.binding.fullscreenButton.setVisibility(View.GONE);
                livePlayer.binding.exitFullscreenButton.setVisibility(View.VISIBLE);
                return;
            }
            case 6: {
                LivePlayer2Activity livePlayer = activity;
                livePlayer.fullscreen = false;
                // restorePortraitLayout undoes the fullscreen changes. The flag is cleared first.
                livePlayer.restorePortraitLayout();
                return;
            }
            case 7: {
                final LivePlayer2Activity livePlayer = activity;
                int defaultInt = LivePlayer2Activity.DEFAULT_INT;
                Objects.requireNonNull(livePlayer);
                // The dialog is built on activityRef, without a title bar.
                Dialog dialog = new Dialog(livePlayer.activityRef);
                dialog.setCancelable(true);
                // The same warning icon is drawn at the end edge of both options.
                Drawable warningIcon = ContextCompat.getDrawable(livePlayer, R.drawable.ic_warning);
                // Android requires window features to be requested before setContentView, so this
                // call must stay above it.
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                // The binding is stored on the activity as helper, so other code can reach the
                // dialog's views.
                livePlayer.helper = ReportDialogBinding.inflate(livePlayer.getLayoutInflater());
                dialog.setContentView(livePlayer.helper.getRoot());
                livePlayer.helper.firstOption.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, warningIcon, null);
                livePlayer.helper.secondOption.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, warningIcon, null);
                // A one-element array gives the three listeners below one shared, mutable choice
                // that starts false.
                final Boolean[] selected = new Boolean[1];
                selected[0] = false;
                livePlayer.helper.firstOption.setOnClickListener(new SpeedOptionClickListener(livePlayer, "", selected, 0));
                livePlayer.helper.secondOption.setOnClickListener(new SpeedOptionClickListener(livePlayer, "", selected, 1));
                // The confirm listener receives the dialog as well as the shared choice.
                livePlayer.helper.confirmButton.setOnClickListener(new DialogDismissListener(livePlayer, selected, dialog));
                dialog.show();
                return;
            }
            case 8: {
                LivePlayer2Activity livePlayer = activity;
                // Each tap flips infoLayout and sets hideText to the label for
                // the next tap.
                if (((LinearLayout) livePlayer.binding.chat.infoLayout).getVisibility() == View.VISIBLE) {
                    livePlayer.binding.chatLayout.hideText.setText(AppUtils.getString(R.string.show));
                    ((LinearLayout) livePlayer.binding.chat.infoLayout).setVisibility(View.GONE);
                } else {
                    livePlayer.binding.chatLayout.hideText.setText(AppUtils.getString(R.string.hide));
                    ((LinearLayout) livePlayer.binding.chat.infoLayout).setVisibility(View.VISIBLE);
                }
                TextView textView = livePlayer.binding.chatLayout.hideText;
                // OR-ing in the underline flag keeps the existing paint flags, and repeated taps
                // leave it set.
                textView.setPaintFlags(textView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                return;
            }
            default:
                LivePlayer2Activity livePlayer = activity;
                // Swaps the quiz result panel back out for the chat list.
                livePlayer.binding.quizResultLayout.resultLayout.setVisibility(View.GONE);
                livePlayer.binding.chatLayout.chatRecycler.setVisibility(View.VISIBLE);
        }
    }

    public LivePlayerClickListener(LivePlayer2Activity livePlayer, int mode) {
        this.mode = mode;
        // Every mode reaches the default branch, so the activity is stored whatever mode is
        // passed.
        switch (mode) {
            default:
                this.activity = livePlayer;
                return;
        }
    }
}
