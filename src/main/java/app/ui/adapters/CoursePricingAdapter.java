/*
 * Shows one simple text row per pricing plan of a single course, titled by plan, and a row tap
 * hands this adapter and the plan to SharedClickListener. The plans are read from the course on
 * every call rather than cached, so a course whose plan list changes shows the new plans after a
 * notify. The two empty sub-interfaces let screens implement the callback under their own names,
 * while the adapter accepts any Listener.
 */
package app.ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amplifyframework.devmenu.SharedClickListener;
import com.tornevo.core.model.CourseModel;
import com.tornevo.core.model.CoursePricingPlansModel;

import java.util.List;

/** The pricing plans of a course; choosing one hands course and plan to the listener. */
public class CoursePricingAdapter extends RecyclerView.Adapter<CoursePricingAdapter.ViewHolder> {

    public interface Listener {
        void onPricingPlanSelected(CourseModel course, CoursePricingPlansModel plan);
    }

    // The names the course store screens implement it by
    public interface ItemListener extends Listener {
    }

    public interface UpSellListener extends Listener {
    }

    public final Listener listener;
    public final CourseModel course;

    public CoursePricingAdapter(Listener listener, CourseModel course) {
        this.listener = listener;
        this.course = course;
    }

    private List<CoursePricingPlansModel> plans() {
        return course.getPricingPlans();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // position comes from getItemCount, which read this same list, so it is in range.
        CoursePricingPlansModel plan = plans().get(position);
        holder.text.setText(plan.getTitle());
        holder.itemView.setOnClickListener(new SharedClickListener(this, plan));
    }

    @Override
    public int getItemCount() {
        // A course with no plan list gives zero rows instead of failing on size.
        return plans() == null ? 0 : plans().size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView text;

        ViewHolder(View itemView) {
            super(itemView);
            text = itemView.findViewById(android.R.id.text1);
        }
    }
}
