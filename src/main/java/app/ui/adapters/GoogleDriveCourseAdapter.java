/*
 * Shows courses as single text rows of name and formatted price, holding the caller's list by
 * reference, and hands the row's course to the GoogleDriveListener on tap.
 */
package app.ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tornevo.core.model.GoogleDriveCourseModel;

import java.util.List;

import listener.GoogleDriveListener;
import utils.AppUtils;

/** Rows of Google Drive courses, name and price; a tap selects the course. */
public class GoogleDriveCourseAdapter extends RecyclerView.Adapter<GoogleDriveCourseAdapter.ViewHolder> {

    private final List<GoogleDriveCourseModel> courses;
    private final GoogleDriveListener listener;

    public GoogleDriveCourseAdapter(List<GoogleDriveCourseModel> courses, GoogleDriveListener listener) {
        this.courses = courses;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        GoogleDriveCourseModel course = courses.get(position);
        // The price string is parsed as a double before formatting, so "499" becomes 499.0; a
        // non-numeric price throws NumberFormatException and a null price throws
        // NullPointerException while the row binds. Two spaces separate name from price.
        holder.text.setText(course.getCourseName() + "  " + AppUtils.formatPrice(Double.parseDouble(course.getPrice())));
        // The lambda captures the course bound here, so a recycled row always reports the course
        // it currently shows.
        holder.itemView.setOnClickListener(v -> listener.onDriveCourseSelected(course));
    }

    @Override
    public int getItemCount() {
        return courses.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView text;

        ViewHolder(View itemView) {
            super(itemView);
            text = itemView.findViewById(android.R.id.text1);
        }
    }
}
