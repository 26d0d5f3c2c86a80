/*
 * Shows audio lectures as titled rows with an empty subtitle, copying the given list into the
 * inherited items so later changes to the caller's list leave the rows alone; the row button
 * passes this adapter and the lecture to SharedClickListener.
 */
package app.ui.adapters;

import android.app.Activity;

import com.tornevo.core.model.AllRecordModel;
import com.tornevo.core.model.AudioModel;
import com.amplifyframework.devmenu.SharedClickListener;

import java.util.List;

/** Audio lectures; a tap hands the lecture to the callback and opens the stream player. */
public class AudioListAdapter extends ItemAdapter<AudioModel> {

    /**
     * Takes an AllRecordModel, a different type from the AudioModel the rows hold.
     */
    public interface Callback {
        void onAudioSelected(AllRecordModel record);
    }

    public final Activity activity;
    public final Callback callback;

    public AudioListAdapter(Activity activity, Callback callback, List<AudioModel> items) {
        this.activity = activity;
        this.callback = callback;
        this.items.addAll(items);
    }

    @Override
    public String getTitle(AudioModel item) {
        return item.getTitle();
    }

    @Override
    public String getSubtitle(AudioModel item) {
        return "";
    }

    // The row's button runs the shared click listener for this row
    @Override
    public void open(AudioModel item) {
        new SharedClickListener(this, item).onClick(null);
    }
}
