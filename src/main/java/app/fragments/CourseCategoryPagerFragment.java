/*
 * Shows the category tabs fragment in a child container and a horizontal row of category chips
 * fetched from the API. This fragment is the chips adapter's listener.
 */
package app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tornevo.achievers_academy.R;
import com.tornevo.core.model.CourseCategoryItem;

import java.util.List;

import app.ui.adapters.CourseCategoryPagerAdapter;
import fragments.CourseCategoryTabsFragment;
import network.ApiClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Course category chips over the category tabs; a chip switches to its tab. */
public class CourseCategoryPagerFragment extends Fragment implements CourseCategoryPagerAdapter.Listener {

    /**
     * Created once with this fragment and reused: each new view places the same instance again.
     */
    public final CourseCategoryTabsFragment tabsFragment = new CourseCategoryTabsFragment();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_category_pager, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // replace swaps in the tabs on every view creation, so a returning view does not stack a
        // second copy.
        getChildFragmentManager().beginTransaction().replace(R.id.tabs_container, tabsFragment).commit();
        RecyclerView chips = view.findViewById(R.id.category_list);
        // Horizontal and not reversed: chips run left to right in reply order.
        chips.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false));
        ApiClient.getInstance().getApiService().getCategories(1).enqueue(new Callback<List<CourseCategoryItem>>() {
            @Override
            public void onResponse(Call<List<CourseCategoryItem>> call, Response<List<CourseCategoryItem>> response) {
                // isAdded drops replies after detachment; a failed status or null body leaves the
                // chip row empty.
                if (isAdded() && response.isSuccessful() && response.body() != null) {
                    chips.setAdapter(new CourseCategoryPagerAdapter(CourseCategoryPagerFragment.this, response.body()));
                }
            }

            // Failures are ignored; the tabs still show without chips.
            @Override
            public void onFailure(Call<List<CourseCategoryItem>> call, Throwable t) {
            }
        });
    }
}
