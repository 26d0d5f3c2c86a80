/*
 * Category tiles whose own behaviour is only the tap: the tile's button hands this adapter and the
 * category to SharedClickListener, and the host activity sits in a public field.
 */
package app.ui.adapters;

import android.app.Activity;

import com.tornevo.core.model.CourseCategoryItem;
import com.amplifyframework.devmenu.SharedClickListener;

import java.util.List;

/** Course categories; a tap opens CategorizedCourseActivity with the category's courses. */
public class CategorizedCourseAdapter extends CategoryTileAdapter {

    public final Activity activity;

    public CategorizedCourseAdapter(Activity activity, List<CourseCategoryItem> items) {
        super(items);
        this.activity = activity;
    }

    // The row's button runs the shared click listener for this row
    @Override
    public void open(CourseCategoryItem item) {
        new SharedClickListener(this, item).onClick(null);
    }
}
