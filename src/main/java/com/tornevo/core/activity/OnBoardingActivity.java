/*
 * Pages through onboarding texts taken from a string array, one centred TextView per page, built
 * by an inline PagerAdapter. The next and skip buttons share OnBoardingClickListener in modes 0
 * and 1. getItem gives the index a given number of steps from the page shown.
 */
package com.tornevo.core.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;

import com.tornevo.achievers_academy.R;

import app.cart.OnBoardingClickListener;
import app.layouts.ActivityOnBoardingBinding;

/** The pages a signed-out user sees first; next goes page by page, skip goes straight on. */
public class OnBoardingActivity extends AppCompatActivity {

    public ActivityOnBoardingBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityOnBoardingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The page count is the array's length; an empty array gives a pager with no pages.
        String[] pages = getResources().getStringArray(R.array.onboarding_pages);
        binding.viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object page) {
                // instantiateItem returns the view itself as the page key, so an identity
                // comparison is enough.
                return view == page;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                TextView page = new TextView(OnBoardingActivity.this);
                page.setGravity(Gravity.CENTER);
                page.setTextSize(22);
                page.setText(pages[position]);
                // The pager expects instantiateItem to add the view itself; destroyItem removes
                // that same view.
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object page) {
                container.removeView((View) page);
            }
        });
        binding.nextButton.setOnClickListener(new OnBoardingClickListener(this, 0));
        binding.skipButton.setOnClickListener(new OnBoardingClickListener(this, 1));
    }

    // The page delta pages on from the one shown
    public int getItem(int delta) {
        // Not clamped: with three pages and the last one shown at index 2, getItem(1) returns 3,
        // beyond the last index.
        return binding.viewPager.getCurrentItem() + delta;
    }
}
