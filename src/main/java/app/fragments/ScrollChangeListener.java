/*
 * Watches the test-series page's scroll and starts loading the next page of tests once the bottom
 * edge of the content is on screen. It reads and updates shared state on QuizTestTitleFragment:
 * the binding, the adapter, the full list, and the isLoading flag that keeps a second load from
 * starting.
 */
package app.fragments;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.core.widget.NestedScrollView;

import app.ui.adapters.ActionRunnable;
import app.ui.adapters.TestTitleAdapter;

/**
 * Scrolled to the bottom of the test-series page while tests are left out of the list: a loading
 * row is added and ActionRunnable replaces it with the next page.
 */
public class ScrollChangeListener implements ViewTreeObserver.OnScrollChangedListener {

    private final QuizTestTitleFragment fragment;

    public ScrollChangeListener(QuizTestTitleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollChanged() {
        NestedScrollView scroll = fragment.binding.nestedScroll;
        View content = scroll.getChildAt(0);
        TestTitleAdapter adapter = fragment.recyclerAdapter;
        // Example: content bottom 2000, view height 800 and scrollY 1200 give 2000 <= 2000, so the
        // bottom is reached.
        boolean atBottom = content.getBottom() <= scroll.getHeight() + scroll.getScrollY();
        // Loading stops once the adapter shows as many items as the full list. isLoading is set
        // before the delayed post, so further scroll events do nothing until the page is appended.
        if (atBottom && !fragment.isLoading && fragment.recyclerList != null && adapter.getItemCount() < fragment.recyclerList.size()) {
            fragment.isLoading = true;
            adapter.items.add(null);
            adapter.notifyItemInserted(adapter.getItemCount() - 1);
            new Handler(Looper.getMainLooper()).postDelayed(new ActionRunnable(fragment), 500);
        }
    }
}
