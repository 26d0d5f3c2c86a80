/*
 * Lists the user's test series and routes the adapter's taps. onCreate sets up the toolbar and a
 * TestSeriesAdapter that receives this activity four times: as context, as the open listener, as
 * the share listener and as the series listener. onResume then fetches the list for the signed-in
 * user and swaps it into that adapter. Opening starts NewTestTitleActivity with the series id as
 * an int, and sharing sends plain text through a chooser.
 */
package com.tornevo.core.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tornevo.achievers_academy.R;
import com.tornevo.core.model.QuizTestSeriesDataModel;

import java.util.List;

import app.cart.PurchaseActivity;
import app.listeners.TestSeriesListener;
import app.listeners.TestSeriesOpenListener;
import app.listeners.TestSeriesShareListener;
import app.ui.adapters.TestSeriesAdapter;
import network.ApiClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** The test series the user can take; a tapped one opens on NewTestTitleActivity. */
public class TestSeriesActivity extends PurchaseActivity implements TestSeriesOpenListener, TestSeriesShareListener, TestSeriesListener {

    /**
     * Created in onCreate and filled only by onResume's callback, so it shows nothing until the
     * first successful response arrives.
     */
    public TestSeriesAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recycler);
        Toolbar toolbar = findViewById(R.id.maintoolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.test_series);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        RecyclerView list = findViewById(R.id.recycler);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new TestSeriesAdapter(this, this, this, this);
        list.setAdapter(adapter);
    }

    // Loaded on each return, so that a series just bought shows as bought
    @Override
    public void onResume() {
        super.onResume();
        // The user id comes from the session inherited from PurchaseActivity, and the request is
        // made again on every resume.
        ApiClient.getInstance().getApiService().getTestSeries(session.getUserId()).enqueue(new Callback<List<QuizTestSeriesDataModel>>() {
            @Override
            public void onResponse(Call<List<QuizTestSeriesDataModel>> call, Response<List<QuizTestSeriesDataModel>> response) {
                // An HTTP error or a null body is ignored: the list keeps what it last showed and
                // no toast appears, unlike a network failure below.
                if (response.isSuccessful() && response.body() != null) {
                    // The adapter's list is replaced, not merged, so each response fully decides
                    // what is shown.
                    adapter.items = response.body();
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<List<QuizTestSeriesDataModel>> call, Throwable t) {
                Toast.makeText(TestSeriesActivity.this, R.string.server_response_failed, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void openTestSeries(QuizTestSeriesDataModel series) {
        Intent intent = new Intent(this, NewTestTitleActivity.class);
        // The id arrives as text, so parseInt turns "42" into 42 for the "testid" extra; a
        // non-numeric or null id throws here before anything starts.
        intent.putExtra("testid", Integer.parseInt(series.getId()));
        startActivity(intent);
    }

    @Override
    public void shareTestSeries(QuizTestSeriesDataModel series) {
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, getString(R.string.share_test_series, series.getTitle()));
        // The series title serves as the chooser's heading and is also formatted into the shared
        // text.
        startActivity(Intent.createChooser(share, series.getTitle()));
    }
}
