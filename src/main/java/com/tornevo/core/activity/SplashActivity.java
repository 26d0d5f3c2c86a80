package com.tornevo.core.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import utils.AppUtils;

public class SplashActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A signed-in user goes home; anyone else starts with onboarding and signs in
        startActivity(new Intent(this, AppUtils.isGuestUser() ? OnBoardingActivity.class : MainActivity.class));
        finish();
    }
}
