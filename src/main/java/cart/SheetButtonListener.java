/*
 * Subclass of ProductClickListener that hands the course screen, its bottom sheet, the clicked
 * course and the mode unchanged to the parent constructor, and adds nothing else.
 */
package cart;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.tornevo.core.activity.CourseActivity;
import com.tornevo.core.model.CourseModel;

import app.cart.ProductClickListener;

// ProductClickListener under the name CourseActivity creates it by
public class SheetButtonListener extends ProductClickListener {

    public SheetButtonListener(CourseActivity activity, BottomSheetDialog sheet, CourseModel item, int mode) {
        super(activity, sheet, item, mode);
    }
}
