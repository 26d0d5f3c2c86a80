/*
 * Lists counselling plans for a CounsellingActivity, each titled by plan with a rupee-prefixed
 * price; the given plans are copied in, and the row button passes this adapter and the plan to
 * SharedClickListener.
 */
package app.ui.adapters;

import com.tornevo.core.activity.CounsellingActivity;
import com.tornevo.core.model.CounsellingDataModel;
import com.amplifyframework.devmenu.SharedClickListener;

import java.util.List;

/** Counselling plans; Buy opens the plan's payment sheet. */
public class CounsellingAdapter extends ItemAdapter<CounsellingDataModel> {

    public final CounsellingActivity activity;

    public CounsellingAdapter(CounsellingActivity activity, List<CounsellingDataModel> items) {
        this.activity = activity;
        this.items.addAll(items);
    }

    @Override
    public String getTitle(CounsellingDataModel item) {
        return item.getTitle();
    }

    @Override
    public String getSubtitle(CounsellingDataModel item) {
        // Concatenates whatever getPrice returns, so a price of 999 reads "₹999" with no grouping
        // or decimals added.
        return "₹" + item.getPrice();
    }

    // The row's button runs the shared click listener for this row
    @Override
    public void open(CounsellingDataModel item) {
        new SharedClickListener(this, item).onClick(null);
    }
}
