/*
 * Binds each doubt into a DoubtCommentBinding row with its comment and image, the image loaded
 * through ImageLoader. The row and its photo get separate listeners: the row's is built from this
 * adapter and the photo's from the row binding, so the two taps can act differently on the same
 * doubt. The list is held by reference, so a caller must notify after changing it.
 */
package app.ui.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.amplifyframework.devmenu.SharedClickListener;
import com.tornevo.core.model.DoubtCommentDataModel;

import java.util.List;

import app.layouts.DoubtCommentBinding;
import app.image.ImageLoader;

/** Doubts with their photos; a row opens the doubt, its photo opens full screen. */
public class DoubtCommentAdapter extends RecyclerView.Adapter<DoubtCommentAdapter.ViewHolder> {

    public interface Listener {
        void onDoubtClick(String id);
    }

    public final Listener listener;
    public final List<DoubtCommentDataModel> items;

    public DoubtCommentAdapter(Listener listener, List<DoubtCommentDataModel> items) {
        this.listener = listener;
        this.items = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the RecyclerView but not attached, since RecyclerView adds rows itself.
        return new ViewHolder(DoubtCommentBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        DoubtCommentDataModel item = items.get(position);
        DoubtCommentBinding binding = holder.binding;
        binding.commentText.setText(item.getComment());
        // Loads with the row's own context, so the adapter needs no stored context.
        ImageLoader.load(binding.getRoot().getContext(), binding.doubtImage, item.getImage());
        binding.getRoot().setOnClickListener(new SharedClickListener(this, item));
        binding.doubtImage.setOnClickListener(new SharedClickListener(binding, item));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final DoubtCommentBinding binding;

        ViewHolder(DoubtCommentBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
