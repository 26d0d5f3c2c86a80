/*
 * Supplies each item's title and an empty subtitle to the ItemAdapter base. Opening an item hands
 * it, with this adapter, to a SharedClickListener. onItemClick starts WebViewActivity with the
 * item's url and is_notification set to false.
 */
package feed;

import android.app.Activity;
import android.content.Intent;

import com.amplifyframework.devmenu.SharedClickListener;
import com.tornevo.core.activity.WebViewActivity;
import com.tornevo.core.model.FeedDataModel;

import java.util.List;

import app.ui.adapters.ItemAdapter;

/** The posts of the news feed; a tap opens the post's page. */
public class FeedAdapter extends ItemAdapter<FeedDataModel> {

    public final Activity activity;

    public FeedAdapter(Activity activity, List<FeedDataModel> items) {
        this.activity = activity;
        // The caller's items are added to the base's list one by one, so later changes to the
        // caller's list do not show here.
        this.items.addAll(items);
    }

    @Override
    public String getTitle(FeedDataModel item) {
        return item.getTitle();
    }

    @Override
    public String getSubtitle(FeedDataModel item) {
        return "";
    }

    @Override
    public void open(FeedDataModel item) {
        new SharedClickListener(this, item).onClick(null);
    }

    public void onItemClick(FeedDataModel model) {
        activity.startActivity(new Intent(activity, WebViewActivity.class).putExtra("url", model.getUrl()).putExtra("is_notification", false));
    }
}
