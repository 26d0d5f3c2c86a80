/*
 * Chooses the first screen at launch and then closes itself. A signed-in user opening a link goes
 * to the course store; otherwise a guest sees onboarding and a signed-in user the home screen.
 */
package com.tornevo.core.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import utils.AppUtils;

public class SplashActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A course link opens the course store on that course, for a signed-in user; the store reads
        // the course id where it is kept here
        if (getIntent().getData() != null && !AppUtils.isGuestUser()) {
            // Only the link's last path segment is kept, so a link ending in /course/17 stores
            // "17"; a guest following a link falls through to onboarding.
            getSharedPreferences("IS_DEEP_LINK", MODE_PRIVATE).edit().putString("course", getIntent().getData().getLastPathSegment()).apply();
            startActivity(new Intent(this, CourseActivity.class).putExtra("isdeeplink", true));
            finish();
            return;
        }
        // A signed-in user goes home; anyone else starts with onboarding and signs in
        startActivity(new Intent(this, AppUtils.isGuestUser() ? OnBoardingActivity.class : MainActivity.class));
        finish();
    }
}
