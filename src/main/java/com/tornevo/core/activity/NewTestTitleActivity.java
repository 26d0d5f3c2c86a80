package com.tornevo.core.activity;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.tornevo.achievers_academy.R;

import app.cart.PurchaseActivity;

/** The test titles of a series (extras testid, -1 for every series, and isPurchased). */
public class NewTestTitleActivity extends PurchaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        Toolbar toolbar = findViewById(R.id.maintoolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.test_series);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
}
