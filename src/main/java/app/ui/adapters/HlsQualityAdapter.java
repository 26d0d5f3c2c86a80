/*
 * Lists the stream qualities a player offers, each row titled by its quality label with no
 * subtitle; the given list is copied in, and the row button hands this adapter and the quality to
 * SharedClickListener.
 */
package app.ui.adapters;

import android.app.Activity;

import com.tornevo.core.model.HlsQualityModel;
import com.amplifyframework.devmenu.SharedClickListener;

import java.util.List;

/** The qualities of a stream; a tap plays that quality. */
public class HlsQualityAdapter extends ItemAdapter<HlsQualityModel> {

    // The player screen showing this menu
    public final Activity host;

    public HlsQualityAdapter(Activity host, List<HlsQualityModel> items) {
        this.host = host;
        this.items.addAll(items);
    }

    @Override
    public String getTitle(HlsQualityModel item) {
        return item.getQuality();
    }

    @Override
    public String getSubtitle(HlsQualityModel item) {
        return "";
    }

    // The row's button runs the shared click listener for this row
    @Override
    public void open(HlsQualityModel item) {
        new SharedClickListener(this, item).onClick(null);
    }
}
