/*
 * Shows a course page's teachers as simple text rows by name, and a row tap starts the teacher
 * details screen. setInstructorList swaps in the caller's list without copying it and redraws
 * every row.
 */
package app.ui.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tornevo.core.activity.UpTeacherDetailsActivity;
import com.tornevo.core.model.InstructorDataItem;

import java.util.ArrayList;

/** The teachers of a course page, by name; a tap opens the teacher's page. */
public class InstructorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final Context context;
    // A course page's teachers, the list's one use
    public final boolean forCourse;
    /**
     * Starts empty, so the list shows no rows until the first setInstructorList call.
     */
    public ArrayList<InstructorDataItem> instructors = new ArrayList<>();

    public InstructorAdapter(Context context, boolean forCourse) {
        this.context = context;
        this.forCourse = forCourse;
    }

    public void setInstructorList(ArrayList<InstructorDataItem> instructors) {
        this.instructors = instructors;
        // Redraws all rows, since no per-item change is worked out.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View row = LayoutHelper.inflate(parent, android.R.layout.simple_list_item_1, parent, false);
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the row.
        return new RecyclerView.ViewHolder(row) { };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(instructors.get(position).getName());
        // The teacher's page with their courses and a call-back request
        holder.itemView.setOnClickListener(v -> context.startActivity(new Intent(context, UpTeacherDetailsActivity.class)));
    }

    @Override
    public int getItemCount() {
        return instructors.size();
    }
}
