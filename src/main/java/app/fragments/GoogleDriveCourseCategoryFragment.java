/*
 * Builds a vertical RecyclerView in code and fills it with categories from getCategories(2) when
 * the reply arrives. This fragment is the adapter's tap listener.
 */
package app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tornevo.core.model.CourseCategoryItem;

import java.util.List;

import app.ui.adapters.CourseCategoryAdapter;
import network.ApiClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** The categories of Google Drive courses; a tap opens that category's pages. */
public class GoogleDriveCourseCategoryFragment extends Fragment implements CourseCategoryAdapter.Listener {

    public RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // No layout file: the RecyclerView is the fragment's whole view.
        recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        // A new request on every view creation.
        ApiClient.getInstance().getApiService().getCategories(2).enqueue(new Callback<List<CourseCategoryItem>>() {
            @Override
            public void onResponse(Call<List<CourseCategoryItem>> call, Response<List<CourseCategoryItem>> response) {
                // Replies after detachment, with an error status or with no body leave the list
                // empty.
                if (isAdded() && response.isSuccessful() && response.body() != null) {
                    recyclerView.setAdapter(new CourseCategoryAdapter(GoogleDriveCourseCategoryFragment.this, response.body()));
                }
            }

            // Failures are dropped silently, and the list stays blank.
            @Override
            public void onFailure(Call<List<CourseCategoryItem>> call, Throwable t) {
            }
        });
        return recyclerView;
    }
}
