/*
 * Lists combos titled by name with a rupee-prefixed price line, copying the given list; the row
 * button passes this adapter and the combo to SharedClickListener.
 */
package app.ui.adapters;

import android.app.Activity;

import com.tornevo.core.model.ComboModel;
import com.amplifyframework.devmenu.SharedClickListener;

import java.util.List;

/** Combos of courses; Buy pays for a combo from CourseActivity or MainActivity. */
public class ComboAdapter extends ItemAdapter<ComboModel> {

    public final Activity context;

    public ComboAdapter(Activity context, List<ComboModel> items) {
        this.context = context;
        this.items.addAll(items);
    }

    @Override
    public String getTitle(ComboModel item) {
        return item.getTitle();
    }

    @Override
    public String getSubtitle(ComboModel item) {
        // Plain string concatenation, so a price of 499 shows as "₹499" with no number formatting
        // applied.
        return "₹" + item.getPrice();
    }

    // The row's button runs the shared click listener for this row
    @Override
    public void open(ComboModel item) {
        new SharedClickListener(this, item).onClick(null);
    }
}
