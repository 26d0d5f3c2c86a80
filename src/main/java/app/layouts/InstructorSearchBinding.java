/*
 * Inflates the instructor search screen with no parent. It finds the close, search and clear
 * buttons, the query input, the placeholder for the empty state and the results list, once each.
 * The placeholder and the list are separate views, so the caller decides which of the two is
 * shown.
 */
package app.layouts;

import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.tornevo.achievers_academy.R;

/** View binding of layout/activity_instructor_search: the query row, an empty state and the results. */
public final class InstructorSearchBinding {

    private final LinearLayout rootView;
    public final Button closeButton;
    public final EditText searchInput;
    public final Button searchButton;
    public final Button clearButton;
    public final LinearLayout placeholderLayout;
    public final RecyclerView resultsList;

    /**
     * The lookups run on the root's subtree. A renamed id leaves its field null, and the error
     * appears only when that field is first used.
     */
    private InstructorSearchBinding(LinearLayout rootView) {
        this.rootView = rootView;
        closeButton = rootView.findViewById(R.id.close_button);
        searchInput = rootView.findViewById(R.id.search_input);
        searchButton = rootView.findViewById(R.id.search_button);
        clearButton = rootView.findViewById(R.id.clear_button);
        placeholderLayout = rootView.findViewById(R.id.placeholder_layout);
        resultsList = rootView.findViewById(R.id.results_list);
    }

    public static InstructorSearchBinding inflate(LayoutInflater inflater) {
        // The cast requires the layout's root to be a LinearLayout.
        return new InstructorSearchBinding((LinearLayout) inflater.inflate(R.layout.activity_instructor_search, null, false));
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
