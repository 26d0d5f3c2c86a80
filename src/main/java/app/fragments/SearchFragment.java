/*
 * Builds the search page. The keyboard action is wired to SearchEditorActionListener, and the
 * results list to a SearchResultAdapter that shows each course by name and category. search()
 * sends the trimmed input to the course search request and passes the adapter as the callback, so
 * results go straight into the list.
 */
package app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.tornevo.achievers_academy.R;
import com.tornevo.core.model.CourseModel;

import app.cart.SearchEditorActionListener;
import app.ui.adapters.SearchResultAdapter;
import network.ApiClient;

/** The course search page: courses by name or category, from the keyboard's search key. */
public class SearchFragment extends Fragment {

    private EditText searchInput;
    private SearchResultAdapter<CourseModel> adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.search_page, container, false);
        searchInput = view.findViewById(R.id.search_input);
        searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));
        adapter = new SearchResultAdapter<>(view.findViewById(R.id.results_list), view.findViewById(R.id.empty_text),
                CourseModel::getCourseName, CourseModel::getCategory);
        return view;
    }

    /**
     * Must run after onCreateView, since searchInput and adapter are only set there.
     */
    public void search() {
        ApiClient.getInstance().getApiService().searchCourses(searchInput.getText().toString().trim()).enqueue(adapter);
    }
}
