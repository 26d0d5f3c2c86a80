/*
 * inflate builds layout bottom_sheet with no parent and hands its LinearLayout root to the base
 * binding. The private constructor leaves inflate as the only way to create one.
 */
package layouts;

import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.tornevo.achievers_academy.R;

// app.layouts.BottomSheetBinding under the name CourseActivity imports it by
public final class BottomSheetBinding extends app.layouts.BottomSheetBinding {

    private BottomSheetBinding(LinearLayout rootView) {
        super(rootView);
    }

    public static BottomSheetBinding inflate(LayoutInflater inflater) {
        return new BottomSheetBinding((LinearLayout) inflater.inflate(R.layout.bottom_sheet, null, false));
    }
}
