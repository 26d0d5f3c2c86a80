package com.google.android.youtube.player;

import android.app.Activity;
import android.app.Dialog;

/** Stand-in for the YouTube Android Player API's start-up result (video renderer). */
public enum YouTubeInitializationResult {
    SUCCESS, SERVICE_MISSING;

    // The real API offers a dialog that installs the YouTube app; there is none to install here.
    public Dialog getErrorDialog(Activity activity, int requestCode) {
        // requestCode is ignored and the dialog is blank.
        return new Dialog(activity);
    }
}
