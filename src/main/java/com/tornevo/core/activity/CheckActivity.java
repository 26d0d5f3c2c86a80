/*
 * Shows a payment's outcome from the "title" and "message" extras, and its close button returns to
 * MainActivity.
 */
package com.tornevo.core.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.tornevo.achievers_academy.R;

/** The outcome of a payment: the title and message it is started with. */
public class CheckActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check);
        ((TextView) findViewById(R.id.title)).setText(getIntent().getStringExtra("title"));
        ((TextView) findViewById(R.id.info)).setText(getIntent().getStringExtra("message"));
        // The task was cleared when this screen opened, so closing goes back to the home screen.
        findViewById(R.id.close_button).setOnClickListener(v -> {
            startActivity(new Intent(this, MainActivity.class));
            // Finishing after starting MainActivity removes this screen, so Back from the home
            // screen does not return to the result.
            finish();
        });
    }
}
