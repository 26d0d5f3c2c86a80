package app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.tornevo.achievers_academy.R;
import com.tornevo.core.model.CourseCategoryItem;

import java.util.ArrayList;
import java.util.List;

import network.ApiClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** The categories of Google Drive courses; a tap opens that category's pages. */
public class GoogleDriveCourseCategoryFragment extends Fragment {

    public final List<CourseCategoryItem> categories = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ListView list = view.findViewById(R.id.list);
        list.setOnItemClickListener((parent, row, position, id) -> getParentFragmentManager().beginTransaction()
                .addToBackStack("GOOGLE_DRIVE_COURSE_CATEGORY")
                .replace(R.id.layout, new GoogleDriveCourseCategoryPage(categories.get(position).getExamCategory()), "GOOGLE_DRIVE_COURSE_CATEGORY")
                .commit());
        ApiClient.getInstance().getApiService().getCategories(2).enqueue(new Callback<List<CourseCategoryItem>>() {
            @Override
            public void onResponse(Call<List<CourseCategoryItem>> call, Response<List<CourseCategoryItem>> response) {
                if (!isAdded() || !response.isSuccessful() || response.body() == null) {
                    return;
                }
                categories.addAll(response.body());
                List<String> rows = new ArrayList<>();
                for (CourseCategoryItem category : categories) {
                    rows.add(category.getExamCategory());
                }
                list.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, rows));
            }

            @Override
            public void onFailure(Call<List<CourseCategoryItem>> call, Throwable t) {
                if (isAdded()) {
                    view.findViewById(R.id.empty_text).setVisibility(View.VISIBLE);
                }
            }
        });
    }
}
