/*
 * Gives a RecyclerView a LinearLayoutManager built from the view's own context, with the
 * orientation and reverse order passed in; reverse true lays items out from the end.
 */
package app.cart;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/** Layout set-up shared by the sheets' lists. */
public final class RecyclerHelper {

    private RecyclerHelper() {
    }

    // orientation: RecyclerView.HORIZONTAL (0) or VERTICAL (1)
    public static void setLinearLayoutManager(int orientation, boolean reverse, RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), orientation, reverse));
    }
}
