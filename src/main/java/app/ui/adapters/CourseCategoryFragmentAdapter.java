/*
 * Category tiles that show courses in place; the button hands this adapter and the tile's category
 * to SharedClickListener, and the host is held only as the memberless Listener marker type.
 */
package app.ui.adapters;

import com.tornevo.core.model.CourseCategoryItem;
import com.amplifyframework.devmenu.SharedClickListener;

import java.util.List;

/** Course category tiles; a tap shows the category's courses in place of the list. */
public class CourseCategoryFragmentAdapter extends CategoryTileAdapter {

    // The screen the tiles belong to
    public interface Listener {
    }

    public final Listener host;

    public CourseCategoryFragmentAdapter(Listener host, List<CourseCategoryItem> items) {
        super(items);
        this.host = host;
    }

    // The row's button runs the shared click listener for this row
    @Override
    public void open(CourseCategoryItem item) {
        new SharedClickListener(this, item).onClick(null);
    }
}
