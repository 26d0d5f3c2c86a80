/*
 * Binds class notes to item_row rows whose title and action views come from
 * ItemAdapter.ItemViewHolder. The action button gets a SharedClickListener built from the holder
 * and the row's item, and the holder carries this adapter so the listener can reach it.
 */
package app.ui.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.amplifyframework.devmenu.SharedClickListener;
import com.tornevo.achievers_academy.R;
import com.tornevo.core.model.AllRecordYoutubeClassModel;

import java.util.List;

/** The notes of a class; a row's button opens the PDF. */
public class YoutubeClassAdapter extends RecyclerView.Adapter<YoutubeClassAdapter.ViewHolder> {

    public final Activity activity;
    /**
     * The caller's list is kept by reference; the count and binds read it directly.
     */
    public final List<AllRecordYoutubeClassModel> items;

    public YoutubeClassAdapter(Activity activity, List<AllRecordYoutubeClassModel> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutHelper.inflate(parent, R.layout.item_row, parent, false), this);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        AllRecordYoutubeClassModel item = items.get(position);
        holder.titleView.setText(item.getTitle());
        // The listener goes on the action view only, not on the whole row, and is replaced on
        // every bind, so a recycled holder acts for its current item.
        holder.actionView.setOnClickListener(new SharedClickListener(holder, item));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ViewHolder extends ItemAdapter.ItemViewHolder {
        /**
         * Gives code holding only the holder a way back to this adapter and its activity.
         */
        public final YoutubeClassAdapter outer;

        public ViewHolder(View view, YoutubeClassAdapter outer) {
            super(view);
            this.outer = outer;
        }
    }
}
