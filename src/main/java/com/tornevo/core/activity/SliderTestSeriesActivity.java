/*
 * Reuses the test-title screen for a promoted series by copying the string "id" extra into an int
 * "testid" extra.
 */
package com.tornevo.core.activity;

import android.os.Bundle;

/** The test series a slider or the home popup promotes (extra "id"): its tests, as NewTestTitleActivity shows them. */
public class SliderTestSeriesActivity extends NewTestTitleActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so the extra is in place when the parent's onCreate runs;
        // "42" becomes 42, and a missing or non-numeric id makes parseInt throw.
        getIntent().putExtra("testid", Integer.parseInt(getIntent().getStringExtra("id")));
        super.onCreate(savedInstanceState);
    }
}
