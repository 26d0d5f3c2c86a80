/*
 * Fetches the audio lectures through the shared list screen and saves the tapped record as JSON in
 * shared preferences.
 */
package com.tornevo.core.activity;

import android.os.Bundle;

import com.google.gson.Gson;
import com.tornevo.achievers_academy.R;
import com.tornevo.core.model.AllRecordModel;

import app.ui.adapters.AudioListAdapter;
import network.ApiClient;
import utils.AppUtils;

/** The audio lectures; a tapped one becomes the selected record and plays in the stream player. */
public class AudioListActivity extends BackendListActivity implements AudioListAdapter.Callback {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter receives this activity both as its context and as its selection callback.
        showList(R.string.audio_lectures, ApiClient.getInstance().getApiService().getAudioLectures(), lectures -> new AudioListAdapter(this, this, lectures));
    }

    // Saved at once, before the player screen reads it
    @Override
    public void onAudioSelected(AllRecordModel record) {
        // Gson serializes the whole record, and commit writes synchronously rather than queuing
        // the write as apply does.
        AppUtils.getSharedPreferences(this).edit().putString("SELECTED_RECORD_VIDEO", new Gson().toJson(record)).commit();
    }
}
