/*
 * Routes a quiz option tap to whichever of three live screens built the listener. Each public
 * constructor fills one activity field and passes null for the other two. onClick tests the fields
 * in the order ExoLive, LivePlayer1, LivePlayer2 and calls that screen's own answer method.
 */
package app.cart;

import android.view.View;

import com.tornevo.core.activity.ExoLiveActivity;
import com.tornevo.core.activity.LivePlayer1Activity;
import com.tornevo.core.activity.LivePlayer2Activity;

/** A tap on a live quiz option (its row, image or text: kind 0, 1 or 2) answers with the option, 1 to 5. */
public class OptionClickListener implements View.OnClickListener {

    public final ExoLiveActivity exoLiveActivity;
    public final LivePlayer1Activity livePlayer1Activity;
    public final LivePlayer2Activity livePlayer2Activity;
    public final int option;
    public final int kind;

    public OptionClickListener(ExoLiveActivity activity, int option, int kind) {
        this(activity, null, null, option, kind);
    }

    public OptionClickListener(LivePlayer1Activity activity, int option, int kind) {
        this(null, activity, null, option, kind);
    }

    public OptionClickListener(LivePlayer2Activity activity, int option, int kind) {
        this(null, null, activity, option, kind);
    }

    /**
     * The shared constructor; since every public one sets one activity and nulls the rest,
     * onClick's final else assumes livePlayer2Activity is the one set.
     */
    private OptionClickListener(ExoLiveActivity exoLiveActivity, LivePlayer1Activity livePlayer1Activity, LivePlayer2Activity livePlayer2Activity, int option, int kind) {
        this.exoLiveActivity = exoLiveActivity;
        this.livePlayer1Activity = livePlayer1Activity;
        this.livePlayer2Activity = livePlayer2Activity;
        this.option = option;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (exoLiveActivity != null) {
            exoLiveActivity.onOptionSelected(option);
        } else if (livePlayer1Activity != null) {
            livePlayer1Activity.selectAnswer(option);
        } else {
            livePlayer2Activity.submitAnswer(option);
        }
    }
}
