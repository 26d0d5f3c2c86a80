/*
 * Lists home-screen courses by name, with the price kicker as the second line. Row taps and button
 * taps take separate paths: the row always goes to the cart, while the button goes through open.
 */
package app.ui.adapters;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.amplifyframework.devmenu.SharedClickListener;
import com.google.gson.Gson;
import com.tornevo.core.activity.CartActivity;
import com.tornevo.core.activity.MainActivity;
import com.tornevo.core.model.CourseModel;

import java.util.List;

import utils.AppUtils;

/**
 * The home screen's courses. A row opens the course in the cart; its button buys it through the
 * add-ons sheet when it has add-ons, else in the cart too.
 */
public class HomeCourseAdapter extends ItemAdapter<CourseModel> {

    public final MainActivity activity;

    public HomeCourseAdapter(MainActivity activity, List<CourseModel> items) {
        this.activity = activity;
        this.items.addAll(items);
    }

    @Override
    public String getTitle(CourseModel item) {
        return item.getCourseName();
    }

    @Override
    public String getSubtitle(CourseModel item) {
        return item.getPriceKicker();
    }

    @Override
    public void open(CourseModel item) {
        // When the add-on list has entries, the sheet is shown with a SharedClickListener built
        // from the activity and the course; otherwise the cart opens directly.
        if (!AppUtils.isEmpty(item.getUpSellModelList())) {
            activity.showUpSell(item, new SharedClickListener(activity, item));
        } else {
            openCart(item);
        }
    }

    public void openCart(CourseModel item) {
        // The course travels as Gson JSON under the "course" extra, so the cart screen gets a
        // serialized copy rather than this object.
        activity.startActivity(new Intent(activity, CartActivity.class).putExtra("course", new Gson().toJson(item)));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // super sets the titles and the button listener; this then adds a row-wide tap on top.
        super.onBindViewHolder(holder, position);
        holder.itemView.setOnClickListener(v -> openCart(items.get(position)));
    }
}
