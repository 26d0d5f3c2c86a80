/*
 * Each constructor wraps its own screen's onAddOnChoice in a Runnable, so one listener class
 * serves both store screens and onClick needs no type check.
 */
package app.cart;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.tornevo.core.activity.CourseActivity;
import com.tornevo.core.activity.ExampurStyleCourseActivity;
import com.tornevo.core.model.CourseModel;

/**
 * A button of a course store's add-on sheet (mode 0/1: book yes/no, 2/3: study material yes/no),
 * handed on to the screen's onAddOnChoice.
 */
public class ProductClickListener implements View.OnClickListener {

    /**
     * Bound at construction to the screen, sheet, course and mode.
     */
    private final Runnable choice;

    public ProductClickListener(ExampurStyleCourseActivity activity, BottomSheetDialog sheet, CourseModel item, int mode) {
        choice = () -> activity.onAddOnChoice(sheet, item, mode);
    }

    public ProductClickListener(CourseActivity activity, BottomSheetDialog sheet, CourseModel item, int mode) {
        choice = () -> activity.onAddOnChoice(sheet, item, mode);
    }

    @Override
    public void onClick(View view) {
        choice.run();
    }
}
