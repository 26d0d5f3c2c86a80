/*
 * Inflates one doubt_comment row, which is a text plus a photo, and keeps both views as fields.
 * Unlike most bindings here, its inflate takes a parent and an attach flag, as creating rows for a
 * RecyclerView needs.
 */
package app.layouts;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tornevo.achievers_academy.R;

/** View binding of layout/doubt_comment: a doubt's text and photo. */
public final class DoubtCommentBinding {

    private final LinearLayout rootView;
    public final TextView commentText;
    public final ImageView doubtImage;

    private DoubtCommentBinding(LinearLayout rootView) {
        this.rootView = rootView;
        commentText = rootView.findViewById(R.id.comment_text);
        doubtImage = rootView.findViewById(R.id.doubt_image);
    }

    /**
     * With a RecyclerView parent, attachToParent must be false. The parent then supplies only
     * layout params, and the adapter attaches the row itself.
     */
    public static DoubtCommentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new DoubtCommentBinding((LinearLayout) inflater.inflate(R.layout.doubt_comment, parent, attachToParent));
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
