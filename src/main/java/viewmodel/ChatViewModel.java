package viewmodel;

import androidx.lifecycle.ViewModel;

import com.tornevo.core.Appx;

import utils.AppUtils;

/** The chat settings of the player screens. */
public class ChatViewModel extends ViewModel {

    // The app's setting COMMENT_DISABLED turns sending chat messages off
    public boolean isCommentDisabled() {
        return AppUtils.getSharedPreferences(Appx.context).getBoolean("COMMENT_DISABLED", false);
    }
}
