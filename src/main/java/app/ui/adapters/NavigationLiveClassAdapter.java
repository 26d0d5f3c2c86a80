/*
 * Lists live classes through ItemAdapter, which draws each row from getTitle and getSubtitle and
 * calls open when the row's button is pressed. The activity and the live-class intent are kept as
 * public fields alongside the rows. Opening a row builds a SharedClickListener around this adapter
 * and the row and runs it at once.
 */
package app.ui.adapters;

import android.app.Activity;
import android.content.Intent;

import com.tornevo.core.model.NavigationLiveClassDataModel;
import com.amplifyframework.devmenu.SharedClickListener;

import java.util.List;

/** Live classes; a tap opens the live-class screen for the row. */
public class NavigationLiveClassAdapter extends ItemAdapter<NavigationLiveClassDataModel> {

    public final Activity activity;
    // The live-class screen a tap opens, reused for every row
    public final Intent intent;

    public NavigationLiveClassAdapter(Activity activity, Intent intent, List<NavigationLiveClassDataModel> items) {
        this.activity = activity;
        this.intent = intent;
        // The given rows are added to the adapter's own list, so later changes to the caller's
        // list do not reach the adapter.
        this.items.addAll(items);
    }

    @Override
    public String getTitle(NavigationLiveClassDataModel item) {
        return item.getTitle();
    }

    @Override
    public String getSubtitle(NavigationLiveClassDataModel item) {
        // Only a title is shown; the second line stays blank.
        return "";
    }

    // The row's button runs the shared click listener for this row
    @Override
    public void open(NavigationLiveClassDataModel item) {
        // onClick gets null because no view stands behind this call.
        new SharedClickListener(this, item).onClick(null);
    }
}
