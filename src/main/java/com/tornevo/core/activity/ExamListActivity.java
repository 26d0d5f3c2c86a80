/*
 * Fetches the exams once and lists them through ExamListAdapter; the list stays empty until a
 * successful answer arrives.
 */
package com.tornevo.core.activity;

import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tornevo.achievers_academy.R;
import com.tornevo.core.model.YoutubeClassExamListModel;

import java.util.ArrayList;

import app.ui.adapters.ExamListAdapter;
import network.ApiClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** The exams with video lessons; a tapped one opens its videos on ChannelVideoActivity. */
public class ExamListActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recycler);
        Toolbar toolbar = findViewById(R.id.maintoolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.video_lessons);
        RecyclerView list = findViewById(R.id.recycler);
        list.setLayoutManager(new LinearLayoutManager(this));
        ApiClient.getInstance().getApiService().getExams().enqueue(new Callback<ArrayList<YoutubeClassExamListModel>>() {
            @Override
            public void onResponse(Call<ArrayList<YoutubeClassExamListModel>> call, Response<ArrayList<YoutubeClassExamListModel>> response) {
                // An error status such as 500 or a null body leaves the list empty with no
                // message; only a request that gets no answer reaches onFailure.
                if (response.isSuccessful() && response.body() != null) {
                    list.setAdapter(new ExamListAdapter(ExamListActivity.this, response.body()));
                }
            }

            @Override
            public void onFailure(Call<ArrayList<YoutubeClassExamListModel>> call, Throwable t) {
                // ExamListActivity.this is the context because inside the anonymous callback, this
                // is the callback.
                Toast.makeText(ExamListActivity.this, R.string.server_response_failed, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
