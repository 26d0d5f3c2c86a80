/*
 * Dispatches every tap on ExoLiveActivity's player and chat controls by the mode fixed at
 * construction, acting directly on the activity's public player, binding, handler and dialog
 * fields. Several modes share one action, so two buttons can carry different modes yet do the same
 * thing. Both send modes go through send, which relies on sendChatComment updating the activity's
 * canSendComment flag.
 */
package app.cart;

import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.widget.EditText;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ui.TrackSelectionDialogBuilder;
import com.tornevo.achievers_academy.R;
import com.tornevo.core.activity.ExoLiveActivity;
import com.tornevo.core.activity.MyCourseActivity;

import app.layouts.ReportDialogBinding;
import utils.AppUtils;

/**
 * The controls of ExoLiveActivity. 0 picks a video track, 1 and 10 leave fullscreen, 2 goes live,
 * 3 opens the comment dialog, 4 shows or hides the chat's info row, 5 opens the report dialog,
 * 6 opens or folds the overlay chat, 7 and 8 send the chat or overlay comment, 9 and 11 enter
 * fullscreen, 12 and 13 open the special class's course, any other mode closes the quiz result.
 */
public final class ExoLiveClickListener implements View.OnClickListener {

    public final ExoLiveActivity activity;
    /**
     * Fixed per button; an unknown value is not ignored but falls to the default branch, so it
     * closes the quiz result.
     */
    public final int mode;

    public ExoLiveClickListener(ExoLiveActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0:
                // The dialog is built on the activity's current player at each tap, so it lists
                // the tracks of whatever is playing then.
                new TrackSelectionDialogBuilder(activity, activity.getString(R.string.select_tracks), activity.player, C.TRACK_TYPE_VIDEO).build().show();
                break;
            case 1:
            case 10:
                activity.exitFullscreen(true);
                break;
            case 2:
                // Jumping to the default position brings a live stream back to its live edge
                // before the live state is shown.
                activity.player.seekToDefaultPosition();
                activity.showLiveState();
                break;
            case 3:
                activity.fullscreenDialog.show();
                // The runnable is posted rather than run, so it executes after show has returned
                // and the dialog is on screen.
                activity.handler.post(new ExoLiveRunnable(activity, 0));
                break;
            case 4: {
                View info = (View) activity.binding.liveChatLayout.infoLayout;
                // The current visibility drives both the toggle and the label: a shown row is
                // hidden, and the label then offers Show.
                boolean shown = info.getVisibility() == View.VISIBLE;
                info.setVisibility(shown ? View.GONE : View.VISIBLE);
                activity.binding.liveChatLayout.hideText.setText(AppUtils.getString(shown ? R.string.show : R.string.hide));
                // The underline flag is OR-ed into the existing flags, so repeated taps keep it
                // without disturbing other paint flags.
                activity.binding.liveChatLayout.hideText.setPaintFlags(activity.binding.liveChatLayout.hideText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                break;
            }
            case 5:
                // The helper returned by the report dialog is kept in chatHelper on the activity.
                activity.chatHelper = ReportDialogBinding.show(activity);
                break;
            case 6: {
                // Only the recycler's visibility is read, and both views take its opposite, so the
                // comment box always ends up matching the list.
                int visibility = activity.binding.overlayChatLayout.overlayRecycler.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE;
                activity.binding.overlayChatLayout.overlayRecycler.setVisibility(visibility);
                activity.binding.overlayChatLayout.overlayCommentBox.setVisibility(visibility);
                break;
            }
            case 7:
                send(activity.binding.liveChatLayout.chatInput);
                break;
            case 8:
                send(activity.binding.overlayChatLayout.overlayEditText);
                break;
            case 9:
            case 11:
                activity.enterFullscreen(true);
                break;
            case 12:
            case 13:
                activity.startActivity(new Intent(activity, MyCourseActivity.class));
                break;
            default:
                // Hiding the result brings the chat list back in its place.
                activity.binding.liveQuizResultLayout.resultLayout.setVisibility(View.GONE);
                activity.binding.liveChatLayout.chatRecycler.setVisibility(View.VISIBLE);
        }
    }

    // The input is emptied once its comment went out; sendChatComment clears canSendComment then
    private void send(EditText input) {
        // The text is trimmed first, so an input holding only blanks is handed on as an empty
        // string.
        activity.sendChatComment(InputTextReader.readText(input));
        if (!activity.canSendComment) {
            input.setText("");
        }
    }
}
