/*
 * Shows the result list of a Retrofit call and is itself that call's Callback. The constructor
 * gives the RecyclerView a vertical LinearLayoutManager and installs this adapter, so building it
 * is all a screen needs before enqueueing a call with it. Each response then refills items,
 * notifies, and switches between the list and the empty view. The title and subtitle functions
 * turn each item into the two lines of Android's simple_list_item_2.
 */
package app.ui.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tornevo.achievers_academy.R;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The rows of a search's results, each a title and a line under it. It takes the search's answer
 * itself: the rows replace the last ones, and the empty view shows in their place when none is found.
 */
public class SearchResultAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Callback<List<T>> {

    /**
     * Public so a screen can read the current results; it is cleared and refilled on every
     * response.
     */
    public final List<T> items = new ArrayList<>();
    private final RecyclerView list;
    private final View emptyView;
    private final Function<T, String> title;
    private final Function<T, String> subtitle;

    public SearchResultAdapter(RecyclerView list, View emptyView, Function<T, String> title, Function<T, String> subtitle) {
        this.list = list;
        this.emptyView = emptyView;
        this.title = title;
        this.subtitle = subtitle;
        list.setLayoutManager(new LinearLayoutManager(list.getContext()));
        // Installing the adapter here means no caller has to do so, and calling setAdapter again
        // elsewhere would replace it.
        list.setAdapter(this);
    }

    /**
     * Retrofit on Android runs this callback on the main thread, which the view changes below
     * need.
     */
    @Override
    public void onResponse(Call<List<T>> call, Response<List<T>> response) {
        // Clearing comes before the success check, so an error status or an empty body leaves no
        // stale rows. For example, 5 old rows followed by a 404 give 0 rows, the empty view
        // VISIBLE and the list GONE.
        items.clear();
        if (response.isSuccessful() && response.body() != null) {
            items.addAll(response.body());
        }
        notifyDataSetChanged();
        // Visibility is set after notifying, and the two views always take opposite states.
        emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        list.setVisibility(items.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * A network failure only shows a toast; earlier rows and both visibilities stay as they were.
     */
    @Override
    public void onFailure(Call<List<T>> call, Throwable t) {
        Toast.makeText(list.getContext(), R.string.server_response_failed, Toast.LENGTH_SHORT).show();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass around the
        // inflated two-line row.
        return new RecyclerView.ViewHolder(LayoutHelper.inflate(parent, android.R.layout.simple_list_item_2, parent, false)) { };
    }

    /**
     * The two lines are looked up by Android's text1 and text2 ids on every bind, and the
     * functions are applied to the item at this position.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(title.apply(items.get(position)));
        ((TextView) holder.itemView.findViewById(android.R.id.text2)).setText(subtitle.apply(items.get(position)));
    }
}
