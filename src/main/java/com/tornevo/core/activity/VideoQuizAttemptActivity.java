/*
 * Hosts a single VideoQuizFragment for the QuizTitleModel passed in the "quizTitleModel" extra,
 * which VideoDownloadActivity.openQuiz supplies. onCreate sets the toolbar, optionally secures the
 * window, and then places the fragment.
 */
package com.tornevo.core.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.WindowManager;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.tornevo.achievers_academy.R;
import com.tornevo.core.model.QuizTitleModel;

import app.cart.PurchaseActivity;

import app.fragments.VideoQuizFragment;

import views.ViewHelper;

import logging.DebugLogger;

public class VideoQuizAttemptActivity extends PurchaseActivity {

    public QuizTitleModel quizTitleModel;

    @Override
    public void onBackPressed(){
        super.onBackPressed();
        finish();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_quiz_attempt);
        // The window is secured only when the ViewHelper.isScreenSecure flag is set.
        if (ViewHelper.isScreenSecure)
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        Toolbar toolbar = (Toolbar) findViewById(R.id.maintoolbar);
        setSupportActionBar(toolbar);

        if(getSupportActionBar()!=null){
            getSupportActionBar().setTitle("");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_icons8_go_back);
        }else{
            Log.e("TOOLBAR","NULL");
        }

        // An extra is required here: with no extras, getExtras returns null and this line throws.
        quizTitleModel = (QuizTitleModel)getIntent().getExtras().get("quizTitleModel");
        DebugLogger.log("onCreate: "+quizTitleModel.toString());

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        VideoQuizFragment video_quiz_frag = new VideoQuizFragment(quizTitleModel, R.id.videoQuizFrag, true);
        // replace removes any fragment already in the container before adding the new one, so the
        // container holds one quiz fragment.
        fragmentTransaction.replace(R.id.videoQuizFrag, video_quiz_frag, null);
        fragmentTransaction.commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
