/*
 * Category chips for a tabbed screen; the button hands this adapter and the chip's category to
 * SharedClickListener, while the host is held only as the memberless Listener marker type.
 */
package app.ui.adapters;

import com.tornevo.core.model.CourseCategoryItem;
import com.amplifyframework.devmenu.SharedClickListener;

import java.util.List;

/** Course category chips; a tap switches the tabs to that category. */
public class CourseCategoryPagerAdapter extends CategoryTileAdapter {

    // The screen the tiles belong to
    public interface Listener {
    }

    public final Listener host;

    public CourseCategoryPagerAdapter(Listener host, List<CourseCategoryItem> items) {
        super(items);
        this.host = host;
    }

    // The row's button runs the shared click listener for this row
    @Override
    public void open(CourseCategoryItem item) {
        new SharedClickListener(this, item).onClick(null);
    }
}
