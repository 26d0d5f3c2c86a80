/*
 * Lists study materials through ItemAdapter, with a price line under each title. The activity is
 * kept as a public field, and opening a row builds a SharedClickListener around this adapter and
 * the row and runs it at once.
 */
package app.ui.adapters;

import android.app.Activity;

import com.tornevo.core.model.StudyModel;
import com.amplifyframework.devmenu.SharedClickListener;

import java.util.List;

/** Study materials; a paid one's button opens its purchase on StudyMaterialActivity. */
public class StudyMaterialAdapter extends ItemAdapter<StudyModel> {

    public final Activity activity;

    public StudyMaterialAdapter(Activity activity, List<StudyModel> items) {
        this.activity = activity;
        this.items.addAll(items);
    }

    @Override
    public String getTitle(StudyModel item) {
        return item.getTitle();
    }

    @Override
    public String getSubtitle(StudyModel item) {
        // Only the text "1" counts as free; anything else, null included, shows the price. For
        // example, free status "0" and price "499" give "₹499".
        return "1".equals(item.getFreeStatus()) ? "Free" : "₹" + item.getPrice();
    }

    // The row's button runs the shared click listener for this row
    @Override
    public void open(StudyModel item) {
        // onClick gets null because no view stands behind this call.
        new SharedClickListener(this, item).onClick(null);
    }
}
