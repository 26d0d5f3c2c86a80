/*
 * Shows the FacultyDataModel passed as a Serializable "faculty" extra: the name as the title and
 * the subject as the one row of a ListView.
 */
package com.tornevo.core.activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.tornevo.achievers_academy.R;
import com.tornevo.core.model.FacultyDataModel;

import java.util.Collections;

/** A teacher's profile (extra "faculty"): the name over the subject taught. */
public class FacultyActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        // The screen expects this extra to be present and to hold a FacultyDataModel, since it is
        // cast and read right away.
        FacultyDataModel faculty = (FacultyDataModel) getIntent().getSerializableExtra("faculty");
        setSupportActionBar((Toolbar) findViewById(R.id.maintoolbar));
        getSupportActionBar().setTitle(faculty.getName());
        ((ListView) findViewById(R.id.list)).setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                Collections.singletonList(faculty.getSubject())));
    }
}
