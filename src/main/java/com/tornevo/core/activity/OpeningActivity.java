/*
 * Offers two sign-in screens, both started for a result with the same request code.
 * onActivityResult opens MainActivity and closes this screen only when the result carries the
 * login flag, so a back press or any other result leaves the user here.
 */
package com.tornevo.core.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.tornevo.achievers_academy.R;

/** The first screen after onboarding: sign in with Google or with a phone number. */
public class OpeningActivity extends AppCompatActivity {

    /**
     * Shared by both sign-in routes; onActivityResult checks only the result code and the extra,
     * not this code.
     */
    private static final int SIGN_IN = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_opening);
        findViewById(R.id.google_sign_in_button).setOnClickListener(v -> startActivityForResult(new Intent(this, SignInActivity.class), SIGN_IN));
        findViewById(R.id.phone_sign_in_button).setOnClickListener(v -> startActivityForResult(new Intent(this, VerifyPhoneNumberActivity.class), SIGN_IN));
    }

    // Both ways end in the phone check, which answers 111 with Login=true once the user is stored
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 111 && data != null && data.getBooleanExtra("Login", false)) {
            startActivity(new Intent(this, MainActivity.class));
            // finish removes this screen, so pressing back in MainActivity does not return to
            // sign-in.
            finish();
        }
    }
}
