/*
 * Inflates the same bottom_sheet layout as BottomSheetBinding through its protected constructor,
 * so every field and alias defined there is available under this type.
 */
package app.layouts;

import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.tornevo.achievers_academy.R;

// BottomSheetBinding under the name ExampurStyleCourseActivity inflates it by
public final class ItemSheetBinding extends BottomSheetBinding {

    private ItemSheetBinding(LinearLayout rootView) {
        super(rootView);
    }

    public static ItemSheetBinding inflate(LayoutInflater inflater) {
        // Static methods are not overridden, so this inflate is separate from
        // BottomSheetBinding.inflate and returns the subclass type.
        return new ItemSheetBinding((LinearLayout) inflater.inflate(R.layout.bottom_sheet, null, false));
    }
}
