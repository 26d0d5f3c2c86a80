/*
 * Lists the subjects of a free course through ItemAdapter, by subject name with no second line.
 * The context and exam id are kept as public fields, and opening a row builds a
 * SharedClickListener around this adapter and the subject and runs it at once.
 */
package app.ui.adapters;

import android.content.Context;

import com.tornevo.core.model.YoutubeClassStudyModel;
import com.amplifyframework.devmenu.SharedClickListener;

import java.util.List;

/** The subjects of a free course; a tap opens the subject's topics. */
public class YoutubeClassStudyAdapter extends ItemAdapter<YoutubeClassStudyModel> {

    public final Context context;
    public final String examId;

    public YoutubeClassStudyAdapter(Context context, String examId, List<YoutubeClassStudyModel> items) {
        this.context = context;
        this.examId = examId;
        // The given rows are added to the adapter's own list rather than kept by reference.
        this.items.addAll(items);
    }

    @Override
    public String getTitle(YoutubeClassStudyModel item) {
        return item.getSubjectName();
    }

    @Override
    public String getSubtitle(YoutubeClassStudyModel item) {
        return "";
    }

    // The row's button runs the shared click listener for this row
    @Override
    public void open(YoutubeClassStudyModel item) {
        // onClick gets null because no view stands behind this call.
        new SharedClickListener(this, item).onClick(null);
    }
}
