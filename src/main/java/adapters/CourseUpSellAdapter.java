/*
 * Subclasses UpSellAdapter and adds no behaviour of its own. The constructor passes the listener,
 * course and selection map straight to the parent. The nested listener interface turns each
 * onUpSellItemChecked callback into updateUpSellTotal, with the same three arguments in the same
 * order.
 */
package adapters;

import android.util.ArrayMap;

import com.tornevo.core.model.CourseModel;
import com.tornevo.core.model.CourseUpSellModel;

import app.ui.adapters.UpSellAdapter;

// UpSellAdapter under the name CourseActivity builds it by, with its listener's updateUpSellTotal
public class CourseUpSellAdapter extends UpSellAdapter {

    public interface ItemSelectionListener extends UpSellCheckListener {

        void updateUpSellTotal(CourseUpSellModel item, boolean checked, CourseModel course);

        @Override
        default void onUpSellItemChecked(CourseUpSellModel item, boolean checked, CourseModel course) {
            updateUpSellTotal(item, checked, course);
        }
    }

    /**
     * The selection map is handed over as is, not copied here.
     */
    public CourseUpSellAdapter(ItemSelectionListener listener, CourseModel course, ArrayMap<String, String> selected) {
        super(listener, course, selected);
    }
}
