package app.cart;

import android.app.Dialog;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.google.android.youtube.player.YouTubePlayer;
import com.google.firebase.database.ServerValue;
import com.tornevo.achievers_academy.R;
import com.tornevo.core.activity.LivePlayer2Activity;
import com.tornevo.core.model.LiveChatModel;

import app.layouts.ChatScreenBinding;
import app.layouts.QuizResultBinding;
import app.layouts.ReportDialogBinding;
import helpers.AppUtils;

import java.util.Objects;

/**
 * One listener per control on LivePlayer2Activity. 0 sends a comment, 1 and 2 seek by +5000 and
 * -5000, 3 and 4 swap the play and pause buttons, 5 and 6 enter and leave fullscreen, 7 opens the
 * option dialog and 8 toggles the info panel. Any other mode closes the quiz result.
 */
final public class LivePlayerClickListener implements View.OnClickListener {
    public final int mode;
    public final LivePlayer2Activity activity;

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                LivePlayer2Activity livePlayer2Activity = activity;
                if (!livePlayer2Activity.chatViewModel.isCommentDisabled()) {
                    // The text is trimmed before both the length check and sending, so
                    // whitespace-only input is rejected and surrounding spaces are never sent.
                    if (livePlayer2Activity.binding.chatLayout.chatInput.getText().toString().trim().length() <= 0) {
                        Toast.makeText(livePlayer2Activity, livePlayer2Activity.getResources().getString(R.string.enter_comment_first), Toast.LENGTH_SHORT).show();
                        return;
                    } else if (livePlayer2Activity.flag) {
                        livePlayer2Activity.flag = false;
                        new Handler().postDelayed(new ChatSendDelayTask(livePlayer2Activity, 0), 0);
                        LiveChatModel liveChatModel = new LiveChatModel(livePlayer2Activity.session2.getUserId(), livePlayer2Activity.session2.getName(), livePlayer2Activity.binding.chat.chatInput.getText().toString().trim(), ServerValue.TIMESTAMP);
                        // With chatStatus "2", the message is also appended to pinnedChatList and
                        // that list becomes the adapter's items. Otherwise the message is only
                        // sent.
                        if (Objects.equals(livePlayer2Activity.chatStatus, "2")) {
                            livePlayer2Activity.pinnedChatList.add(liveChatModel);
                            livePlayer2Activity.liveStreamRepository.sendComment(liveChatModel, livePlayer2Activity.videoUrl);
                            livePlayer2Activity.chatAdapter.items = livePlayer2Activity.pinnedChatList;
                            livePlayer2Activity.chatAdapter.notifyDataSetChanged();
                        } else {
                            livePlayer2Activity.liveStreamRepository.sendComment(liveChatModel, livePlayer2Activity.videoUrl);
                        }
                    } else {
                        Toast.makeText(livePlayer2Activity, livePlayer2Activity.getResources().getString(R.string.wait_30secs), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    livePlayer2Activity.binding.chatLayout.chatInput.setText("");
                    Toast.makeText(livePlayer2Activity, livePlayer2Activity.getResources().getString(R.string.comment_disabled), Toast.LENGTH_SHORT).show();
                }
                return;
            }
            case 1: {
                LivePlayer2Activity livePlayer2Activity2 = activity;
                YouTubePlayer youTubePlayer = livePlayer2Activity2.youTubePlayer;
                // Seeking does nothing while youTubePlayer is null. Mode 1 adds 5000 to the value
                // read back from the player, and mode 2 subtracts 5000.
                if (youTubePlayer != null) {
                    int position = youTubePlayer.getCurrentTimeMillis();
                    livePlayer2Activity2.youTubePlayer.seekToMillis(position + 5000);
                    return;
                }
                return;
            }
            case 2: {
                LivePlayer2Activity livePlayer2Activity3 = activity;
                YouTubePlayer youTubePlayer2 = livePlayer2Activity3.youTubePlayer;
                if (youTubePlayer2 != null) {
                    int position = youTubePlayer2.getCurrentTimeMillis();
                    livePlayer2Activity3.youTubePlayer.seekToMillis(position - 5000);
                    return;
                }
                return;
            }
            case 3: {
                LivePlayer2Activity livePlayer2Activity4 = activity;
                YouTubePlayer youTubePlayer3 = livePlayer2Activity4.youTubePlayer;
                if (youTubePlayer3 != null) {
                    youTubePlayer3.play();
                    // 8 is View.GONE and 0 is View.VISIBLE. After this, only the pause button
                    // shows; mode 4 does the reverse.
                    livePlayer2Activity4.binding.playButton.setVisibility(8);
                    livePlayer2Activity4.binding.pauseButton.setVisibility(0);
                    return;
                }
                return;
            }
            case 4: {
                LivePlayer2Activity livePlayer2Activity5 = activity;
                if (livePlayer2Activity5.youTubePlayer != null) {
                    // The buttons are swapped before the player call, so they already show play if
                    // that call throws.
                    livePlayer2Activity5.binding.pauseButton.setVisibility(8);
                    livePlayer2Activity5.binding.playButton.setVisibility(0);
                    livePlayer2Activity5.youTubePlayer.pause();
                    return;
                }
                return;
            }
            case 5: {
                LivePlayer2Activity livePlayer2Activity6 = activity;
                // fullscreen is set first. Any exception from hiding the bar is ignored so the
                // rest of the switch still runs.
                livePlayer2Activity6.fullscreen = true;
                try {
                    livePlayer2Activity6.getSupportActionBar().hide();
                } catch (Exception ignored) {
                }
                // The chat and pinned listeners for videoUrl are detached on entering fullscreen.
                // Mode 6 hands the way back to restorePortraitLayout.
                livePlayer2Activity6.liveStreamRepository.detachChatListener(livePlayer2Activity6.videoUrl);
                livePlayer2Activity6.liveStreamRepository.detachPinnedListener(livePlayer2Activity6.videoUrl);
                livePlayer2Activity6.getWindow().getDecorView().setSystemUiVisibility(4102);
                // Orientation 0 is landscape.
                livePlayer2Activity6.setRequestedOrientation(0);
                livePlayer2Activity6.binding.rootLayout.setBackground(livePlayer2Activity6.getResources().getDrawable(R.color.black));
                livePlayer2Activity6.binding.headerLayout.setBackground(livePlayer2Activity6.getResources().getDrawable(R.color.black));
                livePlayer2Activity6.binding.titleText.setTextColor(livePlayer2Activity6.getResources().getColor(R.color.white));
                livePlayer2Activity6.binding.subtitleText.setTextColor(livePlayer2Activity6.getResources().getColor(R.color.white));
                livePlayer2Activity6.binding.playButton.setImageDrawable(livePlayer2Activity6.getResources().getDrawable(R.drawable.ayp_ic_play_36dp));
                livePlayer2Activity6.binding.pauseButton.setImageDrawable(livePlayer2Activity6.getResources().getDrawable(R.drawable.ayp_ic_pause_36dp));
                livePlayer2Activity6.binding.forwardButton.setImageDrawable(livePlayer2Activity6.getResources().getDrawable(R.drawable.ic_forward_5_white_36dp));
                livePlayer2Activity6.binding.rewindButton.setImageDrawable(livePlayer2Activity6.getResources().getDrawable(R.drawable.ic_replay_5_white_36dp));
                livePlayer2Activity6.binding.playerContainer.getLayoutParams().height = -1;
                livePlayer2Activity6.binding.playerContainer.getLayoutParams().width = -1;
                // Only the exit-fullscreen button stays visible.
                livePlayer2Activity6.binding.fullscreenButton.setVisibility(8);
                livePlayer2Activity6.binding.exitFullscreenButton.setVisibility(0);
                return;
            }
            case 6: {
                LivePlayer2Activity livePlayer2Activity7 = activity;
                livePlayer2Activity7.fullscreen = false;
                livePlayer2Activity7.restorePortraitLayout();
                return;
            }
            case 7: {
                final LivePlayer2Activity livePlayer2Activity8 = activity;
                int defaultInt = LivePlayer2Activity.DEFAULT_INT;
                Objects.requireNonNull(livePlayer2Activity8);
                // The dialog is built on activityRef. Window feature 1 removes its title bar.
                Dialog dialog = new Dialog(livePlayer2Activity8.activityRef);
                dialog.setCancelable(true);
                Drawable a = ContextCompat.getDrawable(livePlayer2Activity8, R.drawable.ic_warning);
                dialog.requestWindowFeature(1);
                // helper is replaced by a fresh binding each time the dialog opens.
                livePlayer2Activity8.helper = ReportDialogBinding.inflate(livePlayer2Activity8.getLayoutInflater());
                dialog.setContentView(livePlayer2Activity8.helper.getRoot());
                livePlayer2Activity8.helper.firstOption.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, a, null);
                livePlayer2Activity8.helper.secondOption.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, a, null);
                // This single-element array is the one mutable value shared by both option
                // listeners and the confirm listener. It starts false.
                final Boolean[] boolArr = new Boolean[1];
                boolArr[0] = false;
                livePlayer2Activity8.helper.firstOption.setOnClickListener(new SpeedOptionClickListener(livePlayer2Activity8, "", boolArr, 0));
                livePlayer2Activity8.helper.secondOption.setOnClickListener(new SpeedOptionClickListener(livePlayer2Activity8, "", boolArr, 1));
                livePlayer2Activity8.helper.confirmButton.setOnClickListener(new DialogDismissListener(livePlayer2Activity8, boolArr, dialog));
                dialog.show();
                return;
            }
            case 8: {
                LivePlayer2Activity livePlayer2Activity9 = activity;
                // 0 is View.VISIBLE. Each tap flips infoLayout and sets hideText to the label for
                // the next tap.
                if (((LinearLayout) livePlayer2Activity9.binding.chat.infoLayout).getVisibility() == 0) {
                    livePlayer2Activity9.binding.chatLayout.hideText.setText(AppUtils.getString(R.string.show));
                    ((LinearLayout) livePlayer2Activity9.binding.chat.infoLayout).setVisibility(View.GONE);
                } else {
                    livePlayer2Activity9.binding.chatLayout.hideText.setText(AppUtils.getString(R.string.hide));
                    ((LinearLayout) livePlayer2Activity9.binding.chat.infoLayout).setVisibility(View.VISIBLE);
                }
                TextView textView = livePlayer2Activity9.binding.chatLayout.hideText;
                // The underline flag is ORed in, which keeps the other paint flags.
                textView.setPaintFlags(textView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                return;
            }
            default:
                LivePlayer2Activity livePlayer2Activity10 = activity;
                livePlayer2Activity10.binding.quizResultLayout.resultLayout.setVisibility(View.GONE);
                livePlayer2Activity10.binding.chatLayout.chatRecycler.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The switch has only a default branch, so every mode stores the activity the same way.
     */
    public LivePlayerClickListener(LivePlayer2Activity livePlayer2Activity, int mode) {
        this.mode = mode;
        switch (mode) {
            default:
                this.activity = livePlayer2Activity;
                return;
        }
    }
}
