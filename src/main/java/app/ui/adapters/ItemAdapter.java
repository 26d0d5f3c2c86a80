/*
 * Base adapter for the titled row lists: subclasses supply the title, subtitle and action, and
 * this class builds rows, binds them and guards the action button. A null entry in items renders
 * as a loading row that binds nothing.
 */
package app.ui.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tornevo.achievers_academy.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of rows with a title, a line under it and an action button; a null item is the loading
 * row of a next page. The button is off from a tap until ActionRunnable turns it on again, so a
 * double tap opens nothing twice.
 */
public abstract class ItemAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<T> items = new ArrayList<>();

    public abstract String getTitle(T item);

    public abstract String getSubtitle(T item);

    public abstract void open(T item);

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // View type 1 marks the loading row; every real item uses itemType, which is 0.
        return items.get(position) == null ? 1 : ItemViewHolder.itemType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            // The anonymous holder has no fields, because the loading row binds nothing.
            return new RecyclerView.ViewHolder(LayoutHelper.inflate(parent, R.layout.item_loading, parent, false)) { };
        }
        return new ItemViewHolder(LayoutHelper.inflate(parent, R.layout.item_row, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        T item = items.get(position);
        if (item == null) {
            // Loading rows have no title or button, so binding stops here.
            return;
        }
        ItemViewHolder row = (ItemViewHolder) holder;
        row.titleView.setText(getTitle(item));
        row.subtitleView.setText(getSubtitle(item));
        // Re-enabled on every bind, because a recycled holder may still carry a button that a tap
        // disabled less than a second earlier.
        row.actionView.setEnabled(true);
        row.actionView.setOnClickListener(v -> {
            v.setEnabled(false);
            // item is the one captured at bind time, not re-read by position, so the tap acts on
            // the item the row shows.
            open(item);
            // For example, a tap at time 0 disables the button, runs open and schedules the
            // runnable for 1000 ms later; further taps before then reach a disabled view.
            v.postDelayed(new ActionRunnable(row), 1000);
        });
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        // The view type of a row with an item
        public static final int itemType = 0;
        public final TextView titleView;
        public final TextView subtitleView;
        public final View actionView;

        public ItemViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.title);
            subtitleView = view.findViewById(R.id.subtitle);
            actionView = view.findViewById(R.id.action_button);
        }
    }
}
