/*
 * Restarts the live player on the stream matching the spinner position and records the picked
 * label on the activity.
 */
package app.cart;

import com.jaredrummler.materialspinner.MaterialSpinner;
import com.tornevo.core.activity.ExoLiveActivity;

/**
 * ExoLiveActivity's quality picker: the chosen quality's stream restarts the player. Mode 0 holds
 * the class's own quality links, mode 1 those the backend listed.
 */
public final class SpinnerItemListener implements MaterialSpinner.OnItemSelectedListener<String> {

    public final ExoLiveActivity activity;
    public final int mode;

    public SpinnerItemListener(ExoLiveActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onItemSelected(MaterialSpinner view, int position, long id, String item) {
        // The label is stored on the activity before the player restarts; position alone chooses
        // the URL through getQualityUrl.
        activity.requestedQuality = item;
        activity.initExoPlayer(activity.getQualityUrl(position));
    }
}
