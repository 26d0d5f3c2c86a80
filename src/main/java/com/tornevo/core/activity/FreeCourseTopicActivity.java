/*
 * Requests the topics for the "examid" and "subjectid" extras and lists them through
 * YoutubeClassAdapter. The list stays empty until a successful answer, and failures show no
 * message.
 */
package com.tornevo.core.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tornevo.achievers_academy.R;
import com.tornevo.core.model.AllRecordYoutubeClassModel;

import java.util.List;

import app.ui.adapters.YoutubeClassAdapter;
import network.ApiClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** The class notes of a free course's subject (extras "examid", "subjectid"); a row opens the PDF. */
public class FreeCourseTopicActivity extends AppCompatActivity {

    public RecyclerView recyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recycler);
        setSupportActionBar((Toolbar) findViewById(R.id.maintoolbar));
        getSupportActionBar().setTitle(R.string.topics);
        recyclerView = findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // getStringExtra gives null for a missing extra, and that null goes to the request as is.
        ApiClient.getInstance().getApiService().getFreeCourseTopics(getIntent().getStringExtra("examid"), getIntent().getStringExtra("subjectid"))
                .enqueue(new Callback<List<AllRecordYoutubeClassModel>>() {
                    @Override
                    public void onResponse(Call<List<AllRecordYoutubeClassModel>> call, Response<List<AllRecordYoutubeClassModel>> response) {
                        if (response.isSuccessful() && response.body() != null) {
                            // The adapter is set only on a successful answer with a body; an error
                            // status leaves the list empty.
                            recyclerView.setAdapter(new YoutubeClassAdapter(FreeCourseTopicActivity.this, response.body()));
                        }
                    }

                    // A request that gets no answer is dropped silently, with no toast, unlike the
                    // video screens.
                    @Override
                    public void onFailure(Call<List<AllRecordYoutubeClassModel>> call, Throwable t) {
                    }
                });
    }
}
