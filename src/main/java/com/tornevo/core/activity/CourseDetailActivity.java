/*
 * Hosts CourseDetailFragment in R.id.layout under a toolbar with an empty title and an up arrow;
 * the purchase flow comes from PurchaseActivity.
 */
package com.tornevo.core.activity;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.tornevo.achievers_academy.R;

import app.cart.PurchaseActivity;
import app.fragments.CourseDetailFragment;

/** The selected course on a screen of its own, as the tabbed course store opens it. */
public class CourseDetailActivity extends PurchaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course);
        Toolbar toolbar = findViewById(R.id.maintoolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // On recreation the fragment manager restores the fragment itself; replacing it again
        // would swap it for a fresh one and lose its state.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.layout, new CourseDetailFragment(), "COURSE_DETAIL").commit();
        }
    }
}
