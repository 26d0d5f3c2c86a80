/*
 * Fetches the list of Telegram groups and shows it with TelegramGroupAdapter, passing this
 * activity both as context and as the click listener. A tap reaches onTelegramClick, which hands
 * the group's link to the system as a view intent.
 */
package com.tornevo.core.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tornevo.achievers_academy.R;
import com.tornevo.core.model.TelegramModel;

import java.util.List;

import app.ui.adapters.TelegramGroupAdapter;
import network.ApiClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** The academy's Telegram groups; a tapped one opens in Telegram. */
public class TelegramGroupActivity extends AppCompatActivity implements TelegramGroupAdapter.TelegramClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recycler);
        Toolbar toolbar = findViewById(R.id.maintoolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.telegram_groups);
        RecyclerView list = findViewById(R.id.recycler);
        list.setLayoutManager(new LinearLayoutManager(this));
        // An unsuccessful response or missing body leaves the list empty without a message; only a
        // network failure shows a toast.
        ApiClient.getInstance().getApiService().getTelegramGroups().enqueue(new Callback<List<TelegramModel>>() {
            @Override
            public void onResponse(Call<List<TelegramModel>> call, Response<List<TelegramModel>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    // TelegramGroupActivity.this is needed inside the anonymous callback, where a
                    // plain this would be the callback.
                    list.setAdapter(new TelegramGroupAdapter(TelegramGroupActivity.this, response.body(), TelegramGroupActivity.this));
                }
            }

            @Override
            public void onFailure(Call<List<TelegramModel>> call, Throwable t) {
                Toast.makeText(TelegramGroupActivity.this, R.string.server_response_failed, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onTelegramClick(TelegramModel model) {
        // Whichever installed app handles the link opens it; if none does, startActivity throws
        // ActivityNotFoundException.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(model.getLink())));
    }
}
