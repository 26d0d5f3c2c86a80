/*
 * Holds the views of a video screen in fields whose stored types depend on which of three
 * constructors built the instance, recorded in mode as 0, 1 or 2. Most fields are typed Object, so
 * a caller has to know the mode to cast them correctly. actionButton, for instance, holds a Button
 * in modes 0 and 1 but a NestedScrollView in mode 2. Only rootLayout, titleText and subtitleText
 * keep one type in every mode, and both getters return rootLayout.
 */
package app.layouts;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.tornevo.core.youtube.YTubePlayerView;

public final class VideoScreenBinding {
    // Tells which of the merged layouts this instance was built for.
    public final int mode;

    public final LinearLayout rootLayout;

    /**
     * Holds a LinearLayout in modes 0 and 1 and a ToolbarBinding in mode 2.
     */
    public final Object bottomContainer;

    public final TextView titleText;

    public final Object inputText;

    public final TextView subtitleText;

    public final Object promoLayout;

    public final Object secondLayout;

    public final Object actionButton;

    public final Object liveQuizLayout;

    /**
     * Holds a LinearLayout in mode 0, a RecyclerView in mode 2 and a ChatScreenBinding in mode 1.
     */
    public final Object chatLayout;

    public final Object imageView;

    public final Object quizResultLayout;

    public final Object includedLayout;

    /**
     * Holds an ImageView in mode 0, a RecyclerView in mode 2 and a YTubePlayerView in mode 1.
     */
    public final Object playerView;

    /**
     * Holds a TextView in modes 0 and 2; in mode 1 it holds the LiveQuizBinding passed as
     * promoLayout.
     */
    public final Object footerView;

    public final Object containerLayout;

    // LivePlayer1Activity's names for the chat panel, the quiz, its result, the toolbar and the bottom row
    public Object qaLayout, bodyText, infoView, headerView;

    /**
     * Sets mode 0. The button parameter is not stored, and qaLayout, bodyText, infoView and
     * headerView stay null.
     */
    public VideoScreenBinding(LinearLayout rootLayout, LinearLayout bottomContainer, TextView titleText, EditText inputText, TextView subtitleText, TextView promoLayout, LinearLayout secondLayout, Button actionButton, Button button, Button liveQuizLayout, LinearLayout chatLayout, ImageView imageView, TextView quizResultLayout, ToolbarBinding includedLayout, ImageView playerView, TextView footerView, LinearLayout containerLayout) {
        mode = 0;
        this.rootLayout = rootLayout;
        this.bottomContainer = bottomContainer;
        this.titleText = titleText;
        this.inputText = inputText;
        this.subtitleText = subtitleText;
        this.promoLayout = promoLayout;
        this.secondLayout = secondLayout;
        this.actionButton = actionButton;
        this.liveQuizLayout = liveQuizLayout;
        this.chatLayout = chatLayout;
        this.imageView = imageView;
        this.quizResultLayout = quizResultLayout;
        this.includedLayout = includedLayout;
        this.playerView = playerView;
        this.footerView = footerView;
        this.containerLayout = containerLayout;
    }

    /**
     * Every mode, including values no constructor sets, yields rootLayout, the same result as
     * getRoot.
     */
    public LinearLayout getPrimaryLayout() {
        switch (mode) {
            case 0:
                return rootLayout;
            case 1:
                return rootLayout;
            default:
                return rootLayout;
        }
    }

    /**
     * Sets mode 2. The FrameLayout parameter is not stored, and the four alias fields stay null.
     */
    public VideoScreenBinding(LinearLayout rootLayout, ToolbarBinding bottomContainer, RecyclerView secondLayout, TextView titleText, RecyclerView chatLayout, RecyclerView containerLayout, TextView subtitleText, RelativeLayout inputText, NestedScrollView actionButton, FrameLayout layout, View liveQuizLayout, TextView promoLayout, RecyclerView imageView, RecyclerView playerView, TextView quizResultLayout, TextView footerView, TextView includedLayout) {
        // In this variant several fields hold RecyclerViews, actionButton a NestedScrollView and
        // liveQuizLayout an image slider.
        mode = 2;
        this.rootLayout = rootLayout;
        this.bottomContainer = bottomContainer;
        this.secondLayout = secondLayout;
        this.titleText = titleText;
        this.chatLayout = chatLayout;
        this.containerLayout = containerLayout;
        this.subtitleText = subtitleText;
        this.inputText = inputText;
        this.actionButton = actionButton;
        this.liveQuizLayout = liveQuizLayout;
        this.promoLayout = promoLayout;
        this.imageView = imageView;
        this.playerView = playerView;
        this.quizResultLayout = quizResultLayout;
        this.footerView = footerView;
        this.includedLayout = includedLayout;
    }

    /**
     * Sets mode 1 and is the only constructor that fills the four alias fields. Its footerView and
     * view parameters are not stored.
     */
    public VideoScreenBinding(LinearLayout rootLayout, LinearLayout bottomContainer, ChatScreenBinding chatLayout, EditText inputText, RelativeLayout containerLayout, TextView titleText, LiveQuizBinding promoLayout, QuizResultBinding quizResultLayout, LinearLayout secondLayout, ImageView imageView, Button actionButton, View footerView, View view, TextView subtitleText, ToolbarBinding includedLayout, WatermarkBinding liveQuizLayout, YTubePlayerView playerView) {
        mode = 1;
        this.rootLayout = rootLayout;
        this.bottomContainer = bottomContainer;
        this.chatLayout = chatLayout;
        this.inputText = inputText;
        this.containerLayout = containerLayout;
        this.titleText = titleText;
        this.promoLayout = promoLayout;
        this.quizResultLayout = quizResultLayout;
        this.secondLayout = secondLayout;
        this.imageView = imageView;
        this.actionButton = actionButton;
        // footerView receives promoLayout, so in mode 1 both fields refer to the same
        // LiveQuizBinding.
        this.footerView = promoLayout;
        this.subtitleText = subtitleText;
        this.includedLayout = includedLayout;
        this.liveQuizLayout = liveQuizLayout;
        this.playerView = playerView;
        // These aliases point at the same objects as chatLayout, quizResultLayout, includedLayout
        // and bottomContainer. They are not final, so reassigning one later leaves its counterpart
        // unchanged.
        qaLayout = chatLayout;
        bodyText = quizResultLayout;
        infoView = includedLayout;
        headerView = bottomContainer;
    }

    /**
     * Gives the same result as getPrimaryLayout without going through the mode switch.
     */
    public LinearLayout getRoot() {
        return rootLayout;
    }
}
