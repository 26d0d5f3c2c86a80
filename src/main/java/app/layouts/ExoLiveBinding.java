/*
 * Inflates the exo_live live-class screen and builds one object tree for it. It has plain fields
 * for the player, go-live, seek, fullscreen, title, quality and course views. It also has nested
 * bindings for the included toolbar, watermark, overlay chat, chat screen, live quiz and quiz
 * result. Each nested binding is created by calling bind on the view found by that include's id,
 * so those ids must resolve to the roots of the included layouts. All lookups happen once, in the
 * constructor.
 */
package app.layouts;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.exoplayer2.ui.PlayerView;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.tornevo.achievers_academy.R;

/** View binding of layout/exo_live: the HLS live class screen. */
public final class ExoLiveBinding {

    private final LinearLayout rootView;
    public final ToolbarBinding toolbarLayout;
    public final View playerContainer;
    public final PlayerView playerView;
    public final WatermarkBinding watermarkLayout;
    public final View goLiveLayout;
    public final ImageView goLiveDot;
    public final TextView goLiveText;
    public final View seekLayout;
    public final View fullscreenLayout;
    public final View fullscreenControls;
    public final OverlayChatBinding overlayChatLayout;
    public final TextView videoTitleView;
    public final View liveLayout;
    public final TextView liveText;
    public final MaterialSpinner qualitySelection;
    // ExoLiveRunnable's name for the quality spinner
    public final MaterialSpinner tabSelector;
    public final View selectTracksButton;
    public final View reportButton;
    public final View specialClassContainer;
    public final View courseContainer;
    public final ImageView courseImage;
    public final TextView courseTitle;
    public final TextView specialTitleText;
    public final ChatScreenBinding liveChatLayout;
    public final LiveQuizBinding liveQuizLayout;
    public final QuizResultBinding liveQuizResultLayout;

    /**
     * The nested bindings are built during construction. A missing overlay chat or live quiz
     * include makes its bind throw NullPointerException here, because those bindings call
     * findViewById on the view they receive.
     */
    private ExoLiveBinding(LinearLayout rootView) {
        this.rootView = rootView;
        toolbarLayout = ToolbarBinding.bind(rootView.findViewById(R.id.toolbar_layout));
        playerContainer = rootView.findViewById(R.id.player_container);
        // PlayerView is ExoPlayer's UI view. The binding only finds it and attaches no player to
        // it.
        playerView = rootView.findViewById(R.id.player_view);
        watermarkLayout = WatermarkBinding.bind(rootView.findViewById(R.id.watermark_layout));
        goLiveLayout = rootView.findViewById(R.id.go_live_layout);
        goLiveDot = rootView.findViewById(R.id.go_live_dot);
        goLiveText = rootView.findViewById(R.id.go_live_text);
        seekLayout = rootView.findViewById(R.id.seek_layout);
        fullscreenLayout = rootView.findViewById(R.id.fullscreen_layout);
        fullscreenControls = rootView.findViewById(R.id.fullscreen_controls);
        overlayChatLayout = OverlayChatBinding.bind(rootView.findViewById(R.id.overlay_chat_layout));
        videoTitleView = rootView.findViewById(R.id.video_title_view);
        liveLayout = rootView.findViewById(R.id.live_layout);
        liveText = rootView.findViewById(R.id.live_text);
        // Chained assignment makes tabSelector and qualitySelection the same MaterialSpinner, so
        // items or a listener set through either name apply to both.
        qualitySelection = tabSelector = rootView.findViewById(R.id.quality_selection);
        selectTracksButton = rootView.findViewById(R.id.select_tracks_button);
        reportButton = rootView.findViewById(R.id.report_button);
        specialClassContainer = rootView.findViewById(R.id.special_class_container);
        courseContainer = rootView.findViewById(R.id.course_container);
        courseImage = rootView.findViewById(R.id.course_image);
        courseTitle = rootView.findViewById(R.id.course_title);
        specialTitleText = rootView.findViewById(R.id.special_title_text);
        // The chat, quiz and quiz-result panels are separate nested bindings, each reachable only
        // through these fields.
        liveChatLayout = ChatScreenBinding.bind(rootView.findViewById(R.id.live_chat_layout));
        liveQuizLayout = LiveQuizBinding.bind(rootView.findViewById(R.id.live_quiz_layout));
        liveQuizResultLayout = QuizResultBinding.bind(rootView.findViewById(R.id.live_quiz_result_layout));
    }

    public static ExoLiveBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent. The root must be a LinearLayout, and the caller must attach it.
        return new ExoLiveBinding((LinearLayout) inflater.inflate(R.layout.exo_live, null, false));
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
