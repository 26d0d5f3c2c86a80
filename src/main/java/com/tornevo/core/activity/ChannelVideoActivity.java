/*
 * Shows two lists for the exam named in the "exam" extra, stacked in one RecyclerView through a
 * ConcatAdapter: the channel's videos, then the free course's subjects. Both requests go out
 * together in onCreate and may answer in either order. The videos are inserted at index 0 and the
 * subjects are appended, so the videos stay on top whichever answer arrives first. A failed
 * request, an error status or an empty body adds no rows.
 */
package com.tornevo.core.activity;

import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tornevo.achievers_academy.R;
import com.tornevo.core.model.YoutubeChannelVideoItemModel;
import com.tornevo.core.model.YoutubeClassStudyModel;

import java.util.List;

import app.ui.adapters.YoutubeClassStudyAdapter;
import app.ui.adapters.YoutubeVideoAdapter;
import network.ApiClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The channel's videos of an exam (extra "exam"), then the subjects of the exam's free course; a
 * tapped video plays, a subject opens its topics.
 */
public class ChannelVideoActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recycler);
        String exam = getIntent().getStringExtra("exam");
        Toolbar toolbar = findViewById(R.id.maintoolbar);
        setSupportActionBar(toolbar);
        // The action bar exists here because the toolbar was installed on the line above; the exam
        // name becomes the title.
        getSupportActionBar().setTitle(exam);
        RecyclerView list = findViewById(R.id.recycler);
        list.setLayoutManager(new LinearLayoutManager(this));
        ConcatAdapter rows = new ConcatAdapter();
        list.setAdapter(rows);
        // Retrofit calls onResponse for any HTTP answer, including error statuses, and calls
        // onFailure only when no usable answer came back, such as a network error.
        ApiClient.getInstance().getApiService().getChannelVideos(exam).enqueue(new Callback<List<YoutubeChannelVideoItemModel>>() {
            @Override
            public void onResponse(Call<List<YoutubeChannelVideoItemModel>> call, Response<List<YoutubeChannelVideoItemModel>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    // Index 0 keeps the videos above the subjects even when the subjects' answer
                    // arrived first and is already in the ConcatAdapter.
                    rows.addAdapter(0, new YoutubeVideoAdapter(ChannelVideoActivity.this, response.body()));
                }
            }

            @Override
            public void onFailure(Call<List<YoutubeChannelVideoItemModel>> call, Throwable t) {
                // ChannelVideoActivity.this is needed because inside the anonymous callback, this
                // is the callback.
                Toast.makeText(ChannelVideoActivity.this, R.string.server_response_failed, Toast.LENGTH_SHORT).show();
            }
        });
        ApiClient.getInstance().getApiService().getFreeCourseSubjects(exam).enqueue(new Callback<List<YoutubeClassStudyModel>>() {
            @Override
            public void onResponse(Call<List<YoutubeClassStudyModel>> call, Response<List<YoutubeClassStudyModel>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    // Appended after whatever is already there; the exam is handed to the adapter
                    // along with the subjects.
                    rows.addAdapter(new YoutubeClassStudyAdapter(ChannelVideoActivity.this, exam, response.body()));
                }
            }

            // Unlike the videos' request, a failure here shows nothing, so the screen may show
            // videos alone.
            @Override
            public void onFailure(Call<List<YoutubeClassStudyModel>> call, Throwable t) {
            }
        });
    }
}
