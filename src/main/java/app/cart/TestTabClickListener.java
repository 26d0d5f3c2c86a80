/*
 * Switches a test screen's question palette to its second tab. It sets TestActivity.selectedTab to
 * 1, restyles the two tab labels so the second looks active, and installs a new TestPaletteAdapter
 * over the given items.
 */
package app.cart;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tornevo.core.activity.TestActivity;

import java.util.ArrayList;

import app.ui.adapters.TestPaletteAdapter;

public final class TestTabClickListener implements View.OnClickListener {

    public final TestActivity.TabsClickListener listener;

    public final TextView firstTab;

    public final TextView secondTab;

    public final ArrayList items;

    public final RecyclerView recyclerView;

    // Constructor
    public TestTabClickListener(TestActivity.TabsClickListener listener, TextView firstTab, TextView secondTab,
                               ArrayList items, RecyclerView recyclerView) {
        this.listener = listener;
        this.firstTab = firstTab;
        this.secondTab = secondTab;
        this.items = items;
        this.recyclerView = recyclerView;
    }

    @Override
    public void onClick(View v) {

        TestActivity outerActivity = listener.activity;
        // This must be set before the adapter is built, because its value is passed to the
        // adapter's constructor.
        outerActivity.selectedTab = 1;

        // The inactive tab drops to 14sp grey and the active one rises to 16sp black.
        firstTab.setTextSize(14.0f);
        firstTab.setTextColor(Color.parseColor("#818080"));
        secondTab.setTextSize(16.0f);
        secondTab.setTextColor(Color.parseColor("#000000"));

        // The adapter also takes the activity's palette context and listener, so taps in the new
        // list reach the same activity.
        TestPaletteAdapter adapter = new TestPaletteAdapter(
                outerActivity.paletteContext,
                outerActivity.paletteListener,
                outerActivity.selectedTab,
                items
        );
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }
}
