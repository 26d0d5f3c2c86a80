package app.ui.adapters;

import android.app.Activity;

import com.tornevo.core.model.ComboModel;
import com.amplifyframework.devmenu.b_2;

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
        return "₹" + item.getPrice();
    }

    // The row's button runs the shared click listener for this row
    @Override
    public void open(ComboModel item) {
        new b_2(this, item).onClick(null);
    }
}
