/*
 * Tabbed page for one Drive course category. Tabs are linked to the pager at once, and the pager
 * fills when the sub-category reply for examCategory arrives. Each type in the reply becomes a tab
 * through the child fragment manager.
 */
package app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.tornevo.achievers_academy.R;
import com.tornevo.core.model.CourseSubCategoryResponse;

import app.ui.adapters.CourseTypePagerAdapter;
import network.ApiClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** A category of Google Drive courses: a tab per sub-category, each its Drive course list. */
public class GoogleDriveCourseCategoryPage extends Fragment {

    public String examCategory;

    /**
     * The category named here is the one requested below.
     */
    public GoogleDriveCourseCategoryPage(String examCategory) {
        this.examCategory = examCategory;
    }

    public GoogleDriveCourseCategoryPage() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tabs, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ViewPager pager = view.findViewById(R.id.pager);
        ((TabLayout) view.findViewById(R.id.tabs)).setupWithViewPager(pager);
        // examCategory is sent as held; with the no-argument constructor it is null.
        ApiClient.getInstance().getApiService().getSubCategories(examCategory, 2).enqueue(new Callback<CourseSubCategoryResponse>() {
            @Override
            public void onResponse(Call<CourseSubCategoryResponse> call, Response<CourseSubCategoryResponse> response) {
                if (isAdded() && response.isSuccessful() && response.body() != null) {
                    // Detached fragments and failed or empty replies build nothing; child
                    // fragments belong to this page.
                    pager.setAdapter(new CourseTypePagerAdapter(getChildFragmentManager(), response.body().getTypes(), examCategory, true));
                }
            }

            // Errors are ignored; the page stays without tabs.
            @Override
            public void onFailure(Call<CourseSubCategoryResponse> call, Throwable t) {
            }
        });
    }
}
