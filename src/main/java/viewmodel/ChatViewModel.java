/*
 * Reads two values that other screens wrote to the app's shared preferences: the chat-disabled
 * flag, and the selected lecture, which Gson turns back into an AllRecordModel.
 */
package viewmodel;

import androidx.lifecycle.ViewModel;

import com.google.gson.Gson;
import com.tornevo.core.Appx;
import com.tornevo.core.model.AllRecordModel;

import utils.AppUtils;

/** The chat settings of the player screens, and the recorded lecture they play. */
public class ChatViewModel extends ViewModel {

    // The app's setting COMMENT_DISABLED turns sending chat messages off
    public boolean isCommentDisabled() {
        // Defaults to false, so chat stays on when the setting was never written.
        return AppUtils.getSharedPreferences(Appx.context).getBoolean("COMMENT_DISABLED", false);
    }

    // The lecture a list screen selected, saved as JSON under SELECTED_RECORD_VIDEO; a record with
    // no field set when none was
    public AllRecordModel getSelectedRecord() {
        String json = AppUtils.getSharedPreferences(Appx.context).getString("SELECTED_RECORD_VIDEO", "{}");
        return new Gson().fromJson(json, AllRecordModel.class);
    }
}
