/*
 * Shows a grid or list of question numbers for a test and reports taps by question index. A
 * question counts as answered when its selected value is 0 or more. Which questions appear is
 * fixed in the constructor by the tab; colours are worked out again on each bind from the shared
 * items list.
 */
package app.ui.adapters;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.tornevo.achievers_academy.R;
import com.tornevo.core.model.TestQuestionModel;

import java.util.ArrayList;
import java.util.List;

/** A test's questions by number, answered ones in green: all of them (tab 0) or the unanswered (tab 1). */
public class TestPaletteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Receives the index of the question in items, not the row position.
     */
    public interface PaletteListener {
        void onQuestionSelected(int index);
    }

    public final Context context;
    public final PaletteListener listener;
    // Indices of the questions shown
    public final List<Integer> shown = new ArrayList<>();
    /**
     * Shared with the caller; binds read each question's current selected value from it.
     */
    public final ArrayList<TestQuestionModel> items;

    /**
     * Any tab other than 0 acts as the unanswered filter.
     */
    public TestPaletteAdapter(Context context, PaletteListener listener, int selectedTab, ArrayList<TestQuestionModel> items) {
        this.context = context;
        this.listener = listener;
        this.items = items;
        for (int i = 0; i < items.size(); i++) {
            // For example, with four questions where 1 and 3 are answered, tab 1 gives shown [0,
            // 2] and the rows read "1" and "3". The filter runs only once, so a question answered
            // later keeps its row but turns green.
            if (selectedTab == 0 || items.get(i).selected < 0) {
                shown.add(i);
            }
        }
    }

    @Override
    public int getItemCount() {
        // The count is that of the filtered indices, not of all questions.
        return shown.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is a bare TextView built in code, with no layout file.
        TextView number = new TextView(context);
        number.setGravity(Gravity.CENTER);
        // The padding is 24 pixels above and below, not dp.
        number.setPadding(0, 24, 0, 24);
        return new RecyclerView.ViewHolder(number) { };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Maps the row position to the question's index in items.
        int index = shown.get(position);
        TextView number = (TextView) holder.itemView;
        // The label is 1-based: index 0 shows "1".
        number.setText(String.valueOf(index + 1));
        number.setBackgroundColor(ContextCompat.getColor(context, items.get(index).selected < 0 ? R.color.background_list_grey : R.color.green_400));
        // The listener gets the question index captured for this bind, so a recycled row reports
        // its current question.
        number.setOnClickListener(v -> listener.onQuestionSelected(index));
    }
}
