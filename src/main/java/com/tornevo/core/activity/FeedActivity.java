/*
 * Shows the news feed through BackendListActivity.showList, which gets the title, the feed request
 * and a factory that turns the loaded posts into a FeedAdapter.
 */
package com.tornevo.core.activity;

import android.os.Bundle;

import com.tornevo.achievers_academy.R;

import feed.FeedAdapter;
import network.ApiClient;

/** The news feed; a tapped post opens its page. */
public class FeedActivity extends BackendListActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showList(R.string.news_feed, ApiClient.getInstance().getApiService().getFeed(), posts -> new FeedAdapter(this, posts));
    }
}
