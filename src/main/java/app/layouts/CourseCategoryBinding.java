/*
 * Inflates the course_category sheet and finds its up-sell list, running total and proceed button
 * once. The total text is also exposed as totalPrice, the same TextView, so updating either name
 * updates the single total the sheet shows. No adapter or layout manager is set on the list here.
 */
package app.layouts;

import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tornevo.achievers_academy.R;

/** View binding of layout/course_category: the add-ons sheet with its running total. */
public final class CourseCategoryBinding {

    private final LinearLayout rootView;
    public final RecyclerView upSellList;
    public final TextView totalPriceText;
    public final Button proceedButton;
    // ExampurStyleCourseActivity's name for the total
    public final TextView totalPrice;

    /**
     * The lookups search the inflated root's subtree. A missing id yields a null field rather than
     * an error at this point.
     */
    private CourseCategoryBinding(LinearLayout rootView) {
        this.rootView = rootView;
        upSellList = rootView.findViewById(R.id.up_sell_list);
        totalPriceText = rootView.findViewById(R.id.total_price_text);
        proceedButton = rootView.findViewById(R.id.proceed_button);
        totalPrice = totalPriceText;
    }

    public static CourseCategoryBinding inflate(LayoutInflater inflater) {
        return new CourseCategoryBinding((LinearLayout) inflater.inflate(R.layout.course_category, null, false));
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
