/*
 * A base page that loads a series' test data once and shows one kind of it in a paged
 * RecyclerView. onViewCreated builds the adapter, attaches the scroll listener, and calls
 * loadTestTitles with the "seriesId" argument and subject "-1". Subclasses pick their list out of
 * the callback and pass it to show. The full list, the slice held by the adapter and isLoading are
 * shared with the Runnable from nextPage.
 */
package app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tornevo.achievers_academy.R;

import java.util.ArrayList;
import java.util.List;

import app.ui.adapters.ItemAdapter;
import listener.TestTitleView;
import viewmodel.QuizTestSeriesViewModel;

/**
 * A page of a series (argument "seriesId") that lists one kind of its content, ten first; scrolled
 * to the end, a loading row is added and ActionRunnable replaces it with the next page.
 */
public abstract class TestListFragment<T, A extends ItemAdapter<T>> extends BaseFragment implements TestTitleView {

    public A recyclerAdapter;
    // All the entries; the adapter holds the ones shown so far
    public List<T> recyclerList;
    /**
     * Set to true when a loading row is added; while it is set, scroll events add no second row.
     */
    public boolean isLoading;
    public QuizTestSeriesViewModel testSeriesViewModel;

    public abstract A createAdapter();

    // The ActionRunnable that appends the next page to this page
    public abstract Runnable nextPage();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_note, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView list = view.findViewById(R.id.list);
        recyclerAdapter = createAdapter();
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(recyclerAdapter);
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // canScrollVertically(1) is false once the list cannot move further down, meaning
                // the last row is on screen. The size check stops paging once every entry is
                // shown.
                if (!recyclerView.canScrollVertically(1) && !isLoading && recyclerList != null
                        && recyclerAdapter.getItemCount() < recyclerList.size()) {
                    isLoading = true;
                    recyclerAdapter.items.add(null);
                    recyclerAdapter.notifyItemInserted(recyclerAdapter.getItemCount() - 1);
                    // Example: with 25 entries, 10 are shown. At the bottom 10 < 25, so a null
                    // loading row brings the count to 11, and the next page is requested 500 ms
                    // later.
                    recyclerView.postDelayed(nextPage(), 500);
                }
            }
        });
        testSeriesViewModel = new ViewModelProvider(this).get(QuizTestSeriesViewModel.class);
        testSeriesViewModel.loadTestTitles(this, requireArguments().getString("seriesId"), "-1");
    }

    public void show(List<T> entries) {
        recyclerList = entries;
        // At most the first ten entries go to the adapter; a shorter list shows all of its
        // entries, and an empty one shows none.
        recyclerAdapter.items = prepareList(entries.subList(0, Math.min(10, entries.size())));
        recyclerAdapter.notifyDataSetChanged();
    }

    // A page of recyclerList for the adapter, apart from the list a sub-list only views
    public List<T> prepareList(List<T> page) {
        // The copy matters because the scroll listener adds a null loading row to the adapter's
        // list. Added to a sub-list view, that null would also be inserted into recyclerList.
        return new ArrayList<>(page);
    }

    @Override
    public void showError() {
        Toast.makeText(context, R.string.server_response_failed, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setLoading(boolean loading) {
        if (loading) {
            showLoading();
        } else {
            dismissProgress();
        }
    }
}
