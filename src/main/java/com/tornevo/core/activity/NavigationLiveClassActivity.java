/*
 * Shows the YouTube live classes from the API through BackendListActivity.showList, building the
 * adapter only once the classes arrive; the adapter is handed an Intent for YoutubePlayerActivity.
 */
package com.tornevo.core.activity;

import android.content.Intent;
import android.os.Bundle;

import com.tornevo.achievers_academy.R;

import app.ui.adapters.NavigationLiveClassAdapter;
import network.ApiClient;

/** The live classes on YouTube; a tapped one plays with its chat. */
public class NavigationLiveClassActivity extends BackendListActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showList(R.string.youtube_live_classes, ApiClient.getInstance().getApiService().getYoutubeLiveClasses(),
                classes -> new NavigationLiveClassAdapter(this, new Intent(this, YoutubePlayerActivity.class), classes));
    }
}
