/*
 * Shared click handler for StreamingActivity; the mode given at construction fixes the action for
 * the listener's whole life. The download modes go through a storage-permission check. The
 * fullscreen toggle keys off activity.isFullscreen, which this class sets when entering.
 */
package app.cart;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.tornevo.achievers_academy.R;
import com.tornevo.core.activity.MyCourseActivity;
import com.tornevo.core.activity.StreamingActivity;

/**
 * Click handler of StreamingActivity. The mode picks the action: 0 the lecture's quiz, 1 and 2 the
 * download of the first or second link, 3 and 4 the special-class banner, any other the
 * fullscreen toggle.
 */
public final class ClickListener implements View.OnClickListener {

    /**
     * The permission checked and requested before either download.
     */
    private static final String STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE";

    public final StreamingActivity activity;
    public final int mode;

    public ClickListener(StreamingActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0:
                // Uses the quiz title id of the record currently open; recordViewModel handles the
                // result.
                activity.recordViewModel.fetchAttempt(activity, activity.courseRecord.getQuizTitleId());
                return;
            case 1:
            case 2:
                // Kept for onRequestPermissionsResult, which starts this download once allowed
                activity.pendingDownloadAction = String.valueOf(mode);
                // pendingDownloadAction is set in both branches. Without the permission, nothing
                // downloads here and only the request goes out; with it, the download starts at
                // once.
                if (ContextCompat.checkSelfPermission(activity, STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    // activity.permissionRequestCode ties the system's answer back to this
                    // request.
                    ActivityCompat.requestPermissions(activity, new String[]{STORAGE}, activity.permissionRequestCode);
                } else if (mode == 1) {
                    activity.downloadPrimaryVideo();
                } else {
                    activity.downloadSecondaryVideo();
                }
                return;
            case 3:
            case 4:
                // The banner names the course of this class: the user's courses open, as ExoLiveActivity's does
                activity.startActivity(new Intent(activity, MyCourseActivity.class));
                return;
            default:
                if (activity.isFullscreen) {
                    // The download bar is shown again before leaving, since entering fullscreen
                    // hid it further down.
                    activity.downloadLayout.setVisibility(View.VISIBLE);
                    activity.exitFullscreen();
                    return;
                }
                // The reverse of exitFullscreen: landscape, no system bars, the player over all
                activity.fullscreenIcon.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.exo_controls_fullscreen_exit));
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                if (activity.getSupportActionBar() != null) {
                    activity.getSupportActionBar().hide();
                }
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                activity.downloadLayout.setVisibility(View.GONE);
                // Assumes playerView sits in a RelativeLayout; any other parent would make this
                // cast throw ClassCastException.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) activity.playerView.getLayoutParams();
                params.height = RelativeLayout.LayoutParams.MATCH_PARENT;
                activity.playerView.setLayoutParams(params);
                // Set last, so the next tap takes the exit branch above.
                activity.isFullscreen = true;
        }
    }
}
