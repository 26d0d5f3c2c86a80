/*
 * Lists the names of the courses the backend returns for the signed-in user, with a no-courses
 * text when there are none. onCreate sets up the toolbar with an up arrow and asks the API
 * asynchronously, using session's user id. The callback turns each returned course into its name
 * and hands the names to showCourses. A failed call only shows a toast, so the list is never given
 * an adapter.
 */
package com.tornevo.core.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.tornevo.achievers_academy.R;
import com.tornevo.core.model.CourseModel;

import java.util.ArrayList;
import java.util.List;

import app.cart.PurchaseActivity;
import network.ApiClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** The courses the user has bought, as the backend records them. */
public class MyCourseActivity extends PurchaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        Toolbar toolbar = findViewById(R.id.maintoolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.my_courses);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ApiClient.getInstance().getApiService().getPurchasedCourses(session.getUserId()).enqueue(new Callback<List<CourseModel>>() {
            @Override
            public void onResponse(Call<List<CourseModel>> call, Response<List<CourseModel>> response) {
                // Names start empty, so an unsuccessful response or a null body still reaches
                // showCourses and shows the empty text rather than a blank screen.
                List<String> names = new ArrayList<>();
                if (response.isSuccessful() && response.body() != null) {
                    for (CourseModel course : response.body()) {
                        names.add(course.getCourseName());
                    }
                }
                showCourses(names);
            }

            @Override
            public void onFailure(Call<List<CourseModel>> call, Throwable t) {
                Toast.makeText(MyCourseActivity.this, getString(R.string.server_response_failed), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Replaces the list's adapter on each call and shows the empty text only when names has no
     * entries: zero names make it visible, three names hide it.
     */
    public void showCourses(List<String> names) {
        ((ListView) findViewById(R.id.list)).setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        TextView empty = findViewById(R.id.empty_text);
        empty.setText(R.string.no_courses);
        empty.setVisibility(names.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
