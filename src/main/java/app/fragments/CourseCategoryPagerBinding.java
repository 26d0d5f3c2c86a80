/*
 * Loads the course categories and builds one tab page per category in reply order, recording each
 * title in categories. Before any page exists, onCreate hooks the child fragment manager so every
 * page's list frame gets a fresh view id. Pages with the same layout therefore never share a frame
 * id.
 */
package app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.tornevo.achievers_academy.R;
import com.tornevo.core.model.CourseCategoryItem;

import java.util.ArrayList;
import java.util.List;

import app.ui.adapters.TabPagerAdapter;
import network.ApiClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** The tabbed course store: one tab per course category, each its category page. */
public class CourseCategoryPagerBinding extends Fragment {

    public ViewPager viewPager;
    // The tabs' categories, in tab order
    public final List<String> categories = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each page's list frame gets an id of its own: a page with one sub-category places its
        // list through the activity by that frame's id, and so finds its own frame
        getChildFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(FragmentManager manager, Fragment page, View view, Bundle state) {
                // Runs for each page created by this child manager; the false flag at registration
                // leaves grandchildren out. Every page layout must contain fragment_layout, or
                // findViewById returns null and this throws.
                view.findViewById(R.id.fragment_layout).setId(View.generateViewId());
            }
        }, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tabs, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Tabs are linked before the adapter exists and fill in once setAdapter runs in the reply.
        viewPager = view.findViewById(R.id.pager);
        ((TabLayout) view.findViewById(R.id.tabs)).setupWithViewPager(viewPager);
        ApiClient.getInstance().getApiService().getCategories(1).enqueue(new Callback<List<CourseCategoryItem>>() {
            @Override
            public void onResponse(Call<List<CourseCategoryItem>> call, Response<List<CourseCategoryItem>> response) {
                // Detached fragment, error status or empty body: no pages are built.
                if (!isAdded() || !response.isSuccessful() || response.body() == null) {
                    return;
                }
                // A fresh adapter on the child manager, so the pages belong to this fragment, not
                // the activity.
                TabPagerAdapter adapter = new TabPagerAdapter(getChildFragmentManager());
                // For categories A, B, C, the tabs read A, B, C and categories holds the same
                // titles at the same indexes.
                for (CourseCategoryItem category : response.body()) {
                    adapter.fragmentList.add(new CourseCategoryFragment(category));
                    adapter.titleList.add(category.getExamCategory());
                    categories.add(category.getExamCategory());
                }
                viewPager.setAdapter(adapter);
            }

            // On failure the pager stays without an adapter and shows no tabs.
            @Override
            public void onFailure(Call<List<CourseCategoryItem>> call, Throwable t) {
            }
        });
    }
}
