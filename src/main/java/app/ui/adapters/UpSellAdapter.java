/*
 * Shows a course's add-ons as checkboxes and keeps the caller's map of ticked add-ons in step with
 * them. Rows come from an AsyncListDiffer: a submitted list is diffed off the main thread by id
 * and by title and price, and only the changed rows are updated. Each tick or untick updates the
 * shared map first and then calls the listener with the add-on, its state and the course.
 */
package app.ui.adapters;

import android.util.ArrayMap;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.tornevo.core.model.CourseModel;
import com.tornevo.core.model.CourseUpSellModel;

/** The add-ons of a course, each with a tick; a tick is told to the listener with the course. */
public class UpSellAdapter extends RecyclerView.Adapter<UpSellAdapter.ViewHolder> {

    public interface UpSellCheckListener {
        void onUpSellItemChecked(CourseUpSellModel item, boolean checked, CourseModel course);
    }

    /**
     * Pass new rows through differ.submitList; getCurrentList is the only source of rows and
     * count.
     */
    public final AsyncListDiffer<CourseUpSellModel> differ = new AsyncListDiffer<>(this, new DiffUtil.ItemCallback<CourseUpSellModel>() {
        @Override
        public boolean areItemsTheSame(CourseUpSellModel oldItem, CourseUpSellModel newItem) {
            // getId must not be null, or equals throws here.
            return oldItem.getId().equals(newItem.getId());
        }

        @Override
        public boolean areContentsTheSame(CourseUpSellModel oldItem, CourseUpSellModel newItem) {
            // A change of title or discount price rebinds the row; other field changes leave it as
            // it is.
            return oldItem.getTitle().equals(newItem.getTitle()) && oldItem.getDiscountPrice().equals(newItem.getDiscountPrice());
        }
    });
    private final UpSellCheckListener listener;
    private final CourseModel course;
    // The ticked add-ons, id to price
    private final ArrayMap<String, String> selected;

    public UpSellAdapter(UpSellCheckListener listener, CourseModel course, ArrayMap<String, String> selected) {
        this.listener = listener;
        this.course = course;
        this.selected = selected;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CheckBox check = new CheckBox(parent.getContext());
        // RecyclerView.LayoutParams are needed because the checkbox is the row's root view.
        check.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(check);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        CourseUpSellModel item = differ.getCurrentList().get(position);
        // The old listener is removed first; otherwise setChecked on a recycled box would fire the
        // previous row's listener and tick or untick the wrong add-on.
        holder.check.setOnCheckedChangeListener(null);
        // For example, title "Notes" with price "199" reads "Notes  ₹ 199".
        holder.check.setText(item.getTitle() + "  ₹ " + item.getDiscountPrice());
        // The tick is restored from the map, not from the recycled view.
        holder.check.setChecked(selected.containsKey(item.getId()));
        holder.check.setOnCheckedChangeListener((button, checked) -> {
            if (checked) {
                selected.put(item.getId(), item.getDiscountPrice());
            } else {
                selected.remove(item.getId());
            }
            // The listener runs after the map is updated, so it already sees the new selection.
            listener.onUpSellItemChecked(item, checked, course);
        });
    }

    @Override
    public int getItemCount() {
        return differ.getCurrentList().size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final CheckBox check;

        ViewHolder(CheckBox check) {
            super(check);
            this.check = check;
        }
    }
}
