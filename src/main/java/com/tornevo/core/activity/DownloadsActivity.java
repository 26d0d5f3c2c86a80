/*
 * Lists the downloads of one type from DownloadViewModel in a plain ListView. The list is rebuilt
 * from scratch whenever the "DOWNLOADS" preference changes. The listener is registered in onCreate
 * and removed in onDestroy, which ties the updates to the activity's life. The type strings "pdf"
 * and "Video" must match each download's type exactly, case included.
 */
package com.tornevo.core.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;

import com.tornevo.achievers_academy.R;
import com.tornevo.core.model.NewDownloadModel;

import utils.AppUtils;
import viewmodel.DownloadViewModel;

/**
 * The downloads of one kind, extra "tab": 0 lecture videos, 1 PDFs. Each row tells how far its
 * download got, and the list follows the downloads as they end.
 */
public class DownloadsActivity extends AppCompatActivity implements SharedPreferences.OnSharedPreferenceChangeListener {

    public DownloadViewModel downloadViewModel;
    public ArrayAdapter<String> adapter;
    public String type;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        Toolbar toolbar = findViewById(R.id.maintoolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.downloads);
        // Any value other than 1 gives "Video", including a missing extra, because the default is
        // 0.
        type = getIntent().getIntExtra("tab", 0) == 1 ? "pdf" : "Video";
        downloadViewModel = new ViewModelProvider(this).get(DownloadViewModel.class);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ListView list = findViewById(R.id.list);
        list.setAdapter(adapter);
        TextView empty = findViewById(R.id.empty_text);
        empty.setText(R.string.no_downloads);
        // The empty view shows whenever the adapter has no rows, for example when no download has
        // this type.
        list.setEmptyView(empty);
        // The first fill runs before the listener is registered, so the list is filled even if no
        // change ever arrives.
        showDownloads();
        AppUtils.getSharedPreferences(this).registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After this the preferences no longer call back into the destroyed activity.
        AppUtils.getSharedPreferences(this).unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
        // The constant comes first, so a null key, which signals cleared preferences on newer
        // Android versions, is simply ignored like any other key.
        if ("DOWNLOADS".equals(key)) {
            showDownloads();
        }
    }

    public void showDownloads() {
        // Clearing first makes each rebuild replace the rows instead of appending to them.
        adapter.clear();
        for (NewDownloadModel download : downloadViewModel.getDownloads()) {
            if (type.equals(download.getType())) {
                // DOWNLOADED maps to downloaded and FAILED to not saved; any other status, null
                // included, counts as still downloading.
                int state = NewDownloadModel.DOWNLOADED.equals(download.getStatus()) ? R.string.downloaded
                        : NewDownloadModel.FAILED.equals(download.getStatus()) ? R.string.download_not_saved : R.string.downloading;
                // A row reads as the title, a dash, then the state, for example "Lecture 1 - "
                // followed by the downloaded text.
                adapter.add(download.getTitle() + " - " + getString(state));
            }
        }
    }
}
