package app.cart;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerHelper {

    public static void setLinearLayoutManager(int orientation, boolean reverseLayout, RecyclerView list) {
        list.setLayoutManager(new LinearLayoutManager(list.getContext(), orientation, reverseLayout));
    }
}
