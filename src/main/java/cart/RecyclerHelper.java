/*
 * Forwards the orientation, reverse flag and list to
 * app.cart.RecyclerHelper.setLinearLayoutManager, written with its full name because it shares
 * this class's simple name.
 */
package cart;

import androidx.recyclerview.widget.RecyclerView;

// app.cart.RecyclerHelper.setLinearLayoutManager under the name CourseActivity calls
public final class RecyclerHelper {

    public static void setup(int orientation, boolean reverse, RecyclerView recyclerView) {
        app.cart.RecyclerHelper.setLinearLayoutManager(orientation, reverse, recyclerView);
    }
}
