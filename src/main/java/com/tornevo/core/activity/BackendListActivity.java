/*
 * Gives subclasses one call that sets the common recycler layout and toolbar title, then sends a
 * Retrofit request and builds the list's adapter from the reply. Because showList calls
 * setContentView itself, a subclass calls it instead of setting its own layout.
 */
package com.tornevo.core.activity;

import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tornevo.achievers_academy.R;

import java.util.List;
import java.util.function.Function;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** A screen of one list the backend sends: the toolbar with its title over the list's rows. */
public class BackendListActivity extends AppCompatActivity {

    public RecyclerView recyclerView;

    /**
     * The title is a string resource id, and the adapter function runs only once a reply arrives.
     */
    public <T> void showList(int title, Call<List<T>> call, Function<List<T>, RecyclerView.Adapter<?>> adapter) {
        setContentView(R.layout.activity_recycler);
        setSupportActionBar((Toolbar) findViewById(R.id.maintoolbar));
        getSupportActionBar().setTitle(title);
        recyclerView = findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // enqueue returns at once, and Retrofit on Android delivers these callbacks on the main
        // thread, so the adapter can be set directly.
        call.enqueue(new Callback<List<T>>() {
            @Override
            public void onResponse(Call<List<T>> call, Response<List<T>> response) {
                // An error status or empty body leaves the list without an adapter and shows no
                // message; only transport failures reach onFailure.
                if (response.isSuccessful() && response.body() != null) {
                    recyclerView.setAdapter(adapter.apply(response.body()));
                }
            }

            @Override
            public void onFailure(Call<List<T>> call, Throwable t) {
                Toast.makeText(BackendListActivity.this, R.string.server_response_failed, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
