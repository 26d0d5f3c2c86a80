/*
 * Shows job alerts as three tabs for vacancies, results and admit cards, each a JobListFragment
 * given category 1, 2 or 3. onCreateView builds the binding from required child views and throws
 * with the name of the first one that is missing. onViewCreated sets the heading, rebuilds the
 * exam and fragment lists, and wires a TabPagerAdapter to the pager and the tabs. The fragments
 * list keeps the created children so onDestroy can remove each from the child fragment manager.
 */
package app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.tornevo.achievers_academy.R;
import com.tornevo.core.model.QuizExam;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import utils.AppUtils;
import androidx.viewbinding.ViewBindings;
import app.ui.adapters.TabPagerAdapter;
import app.layouts.JobsCategoryBinding;

public class JobsCategoryFragment extends BaseFragment {
    public String title;
    /**
     * Holds every child page created in onViewCreated, for removal in onDestroy.
     */
    public final List<Fragment> fragments = new ArrayList<>();
    public final List<QuizExam> exams = new ArrayList<>();
    public JobsCategoryBinding binding;

    public JobsCategoryFragment(String title) {
        // title is kept only in this field, so an instance built with the no-arg constructor shows
        // the default heading.
        this.title = title;
    }

    public JobsCategoryFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_jobs_category, null, false);
        int id = R.id.jobs_heading;
        TextView jobsHeading = (TextView) ViewBindings.findChildViewById(view, R.id.jobs_heading);
        if (jobsHeading != null) {
            id = R.id.jobs_pager;
            ViewPager viewPager = (ViewPager) ViewBindings.findChildViewById(view, R.id.jobs_pager);
            if (viewPager != null) {
                id = R.id.jobs_tabs;
                TabLayout jobsTabs = (TabLayout) ViewBindings.findChildViewById(view, R.id.jobs_tabs);
                if (jobsTabs != null) {
                    binding = new JobsCategoryBinding((ConstraintLayout) view, jobsHeading, viewPager, jobsTabs);
                    return view;
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // commitAllowingStateLoss is needed because state has already been saved by destroy time,
        // when a plain commit would throw IllegalStateException.
        for (Fragment fragment : fragments) {
            FragmentManager fragmentManager = getChildFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.remove(fragment);
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // An empty or null title falls back to "Job Alerts".
        binding.jobsHeading.setText(AppUtils.isEmptyText(title) ? "Job Alerts" : title);
        // Both lists are cleared because onViewCreated runs again whenever the view is recreated,
        // which would otherwise add duplicate tabs.
        exams.clear();
        fragments.clear();
        exams.add(new QuizExam(context.getResources().getString(R.string.vacancy), 1));
        exams.add(new QuizExam(context.getResources().getString(R.string.results_), 2));
        exams.add(new QuizExam(context.getResources().getString(R.string.admit_card), 3));

        binding.jobsTabs.setupWithViewPager(binding.jobsPager);
        TabPagerAdapter pagerAdapter = new TabPagerAdapter(getChildFragmentManager());
        for (QuizExam exam : exams) {
            int category = exam.getCategory();
            JobListFragment fragment = new JobListFragment();
            Bundle arguments = new Bundle();
            arguments.putInt("category", category);
            fragment.setArguments(arguments);
            // The category goes both into the arguments and straight into the field of the new
            // page.
            fragment.category = category;
            String examName = exam.getExam();
            pagerAdapter.fragmentList.add(fragment);
            pagerAdapter.titleList.add(examName);
            fragments.add(fragment);
        }

        // The tab strip is hidden only for a single page; with the three pages built above it
        // stays visible.
        if(exams.size() == 1) {
            binding.jobsTabs.setVisibility(View.GONE);
        } else binding.jobsTabs.setVisibility(View.VISIBLE);

        // Up to three tabs share the width in fixed mode; here the count is 3, so MODE_FIXED is
        // used.
        if(pagerAdapter.getCount() <= 3) {
            binding.jobsTabs.setTabMode(TabLayout.MODE_FIXED);
        } else {
            binding.jobsTabs.setTabMode(TabLayout.MODE_SCROLLABLE);
        }
        // A limit equal to the page count keeps all three pages alive while switching tabs.
        binding.jobsPager.setOffscreenPageLimit(exams.size());
        binding.jobsPager.setAdapter(pagerAdapter);
    }

}
