/*
 * Shows the courses of one exam category. It uses a tabbed pager of sub-categories, or a single
 * embedded course list when exactly one sub-category other than "all" exists. onViewCreated reads
 * the category from the arguments and binds the activity-scoped CourseViewModel. It then either
 * fetches all courses, ending in onCoursesLoaded, or observes the category's sub-categories at
 * once; both paths attach a CourseObserver to getSubCategories(category). Swipe-to-refresh is
 * enabled only while the pager is on its first page. onCreateView builds the binding from required
 * child views and throws, naming the first one that is missing.
 */
package app.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.tornevo.achievers_academy.R;
import com.tornevo.core.model.CourseCategoryItem;
import com.tornevo.core.model.CourseModel;
import com.tornevo.core.model.CourseSubCategoryResponse;
import com.tornevo.core.model.SubCategoryType;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import viewmodel.CourseViewModel;
import androidx.viewbinding.ViewBindings;
import app.ui.adapters.CourseTypePagerAdapter;
import app.layouts.FragmentCategoryCourse2Binding;
import utils.AppUtils;
import listener.CourseListener;

public class CourseCategoryFragment extends BaseFragment implements CourseListener {

    public String category;
    public Activity activity;
    public CourseViewModel sharedCourseViewModel;
    public FragmentCategoryCourse2Binding binding;
    public static final int DEFAULT_POSITION = 0;

    /**
     * Fragments re-created by the system use the no-arg constructor and read category back from the arguments.
     */
    public CourseCategoryFragment(String category) {
        this.category = category;
        Bundle arguments = new Bundle();
        arguments.putString("category", category);
        setArguments(arguments);
    }

    // A category tile of the store
    public CourseCategoryFragment(CourseCategoryItem item) {
        // Delegating keeps the category in the arguments too, so a re-created instance still finds
        // it.
        this(item.getExamCategory());
    }

    public CourseCategoryFragment() {
       
    }


    public void showSubCategories(CourseSubCategoryResponse subCategoryResponse) {
        // Filter out the "All" subcategory
        List<SubCategoryType> filteredTypes = new ArrayList<>();
        // The match is case-insensitive, so "All" and "ALL" are both dropped.
        for (SubCategoryType type : subCategoryResponse.getTypes()) {
            if (!type.getType().equalsIgnoreCase("all")) {
                filteredTypes.add(type);
            }
        }

        // Handle filtered subcategories
        activity = getActivity();
        // Zero, or two or more, remaining sub-categories use the pager; for example types [All,
        // Maths] leave one and take the else branch. The pager adapter gets the unfiltered list,
        // so an "all" entry still appears as a tab there.
        if(AppUtils.isEmptyList(filteredTypes) || filteredTypes.size() != 1){
            // Both branches do nothing when the fragment is no longer added or has no activity,
            // since they touch the binding and the child fragment manager.
            if (isAdded() && !AppUtils.isNull(activity)) {
                binding.fragmentLayout.setVisibility(View.GONE);
                binding.swipeLayout.setVisibility(View.VISIBLE);
                CourseTypePagerAdapter adapter = new CourseTypePagerAdapter(getChildFragmentManager(), subCategoryResponse.getTypes(), category, false);
                binding.subcategoryViewpager.setAdapter(adapter);
            }
        }else {
            if(isAdded() && !AppUtils.isNull(activity)){
                Fragment fragment = new CourseListFragment();
                Bundle bundle = new Bundle();
                bundle.putString("category",category);
                // The single remaining sub-category is passed by name along with the category.
                bundle.putString("sub_category",filteredTypes.get(0).getType());
                fragment.setArguments(bundle);
                binding.fragmentLayout.setVisibility(View.VISIBLE);
                binding.swipeLayout.setVisibility(View.GONE);
                // replace swaps out any earlier child in the container, so repeated calls keep one
                // embedded list.
                getChildFragmentManager().beginTransaction().replace(binding.fragmentLayout.getId(), fragment, "COURSE_CATEGORY").commit();
            }
        }

    }

    @Override
    public void onCoursesLoaded(List<CourseModel> courses) {
        // Stops a spinner started by a swipe refresh before the dialog is closed.
        if (binding.swipeLayout.isRefreshing()) {
            binding.swipeLayout.setRefreshing(false);
        }
        dismissProgress();
        // getViewLifecycleOwner throws IllegalStateException when there is no view, so the
        // observer is only attached while the view exists.
        if (getView() != null) {
            // The view is the lifecycle owner, so this observer goes with the fragment's view.
            // Each call adds another observer.
            sharedCourseViewModel.getSubCategories(category).observe(getViewLifecycleOwner(), new CourseObserver(this, 0));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so layout attributes on the layout's root are not applied
        // against the container.
        View view = inflater.inflate(R.layout.fragment_category_course_2, null, false);
        // id always names the view being looked up, so the exception below reports the first
        // missing one.
        int id = R.id.fragment_layout;
        FrameLayout fragmentLayout = (FrameLayout) ViewBindings.findChildViewById(view, R.id.fragment_layout);
        if (fragmentLayout != null) {
            id = R.id.subcategory_viewpager;
            ViewPager subcategoryViewpager = (ViewPager) ViewBindings.findChildViewById(view, R.id.subcategory_viewpager);
            if (subcategoryViewpager != null) {
                id = R.id.swipe_layout;
                SwipeRefreshLayout swipeLayout = (SwipeRefreshLayout) ViewBindings.findChildViewById(view, R.id.swipe_layout);
                if (swipeLayout != null) {
                    id = R.id.test_series_tabs;
                    TabLayout testSeriesTabs = (TabLayout) ViewBindings.findChildViewById(view, R.id.test_series_tabs);
                    if (testSeriesTabs != null) {
                        binding = new FragmentCategoryCourse2Binding((LinearLayout) view, fragmentLayout, subcategoryViewpager, swipeLayout, testSeriesTabs);
                        return binding.getRoot();
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The arguments override the field, which covers instances rebuilt through the no-arg
        // constructor.
        if (getArguments() != null) category = getArguments().getString("category");
        // Scoped to the activity, so the course list loaded here is shared with other fragments of
        // that activity and outlives this fragment's view.
        sharedCourseViewModel = new ViewModelProvider(requireActivity()).get(CourseViewModel.class);

        ProgressDialog progressDialog = new ProgressDialog(getContext());
        binding.subcategoryViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Only page 0 leaves pull-to-refresh enabled; every other page disables it.
                boolean isFirstPage = position == 0;
                if (!AppUtils.isNull(binding.swipeLayout)) {
                    binding.swipeLayout.setEnabled(isFirstPage);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            @Override
            public void onPageScrollStateChanged(int state) {}
        });
        // The same observer class serves as the refresh listener, created with mode 1.
        binding.swipeLayout.setOnRefreshListener(new CourseObserver(this, 1));
        binding.testSeriesTabs.setupWithViewPager(binding.subcategoryViewpager);

        // Courses are fetched only when the shared list is empty; this fragment is passed as the
        // listener, and onLoadFailed closes the dialog on failure. Otherwise the sub-categories
        // are observed straight away.
        if (AppUtils.isEmptyList(sharedCourseViewModel.getCourses())) {
            showLoading();
            sharedCourseViewModel.fetchCourses(this);
        } else {
            if (getActivity() != null) {
                sharedCourseViewModel.getSubCategories(category).observe(getViewLifecycleOwner(), new CourseObserver(this, 2));
            }
        }
    }

    @Override
    public void onCourseSelected(CourseModel course) {

    }

    @Override
    public void onLoadStarted() {
    }

    @Override
    public void onCoursesReceived(List<CourseModel> courses) {
    }

    @Override
    public void onLoadFailed() {
        // A failed load only closes the dialog; the views are left as they are.
        dismissProgress();
    }
}
