/*
 * Inflates the comment_dialog card with no parent and exposes its single input under three names,
 * and the card itself under two.
 */
package app.layouts;

import android.view.LayoutInflater;
import android.widget.EditText;

import androidx.cardview.widget.CardView;

import com.tornevo.achievers_academy.R;

/** View binding of layout/comment_dialog: a larger box to write a chat comment in. */
public final class CommentDialogBinding {

    public final CardView root;
    public final EditText commentInput;
    // The names the live players use for the same views
    public final CardView rootView;
    public final EditText toolbar, mainView;

    private CommentDialogBinding(CardView root) {
        // The card fields here, and the three input fields on the next line, are each set by one
        // chained assignment, so they cannot point at different views.
        this.root = rootView = root;
        commentInput = toolbar = mainView = root.findViewById(R.id.comment_input);
    }

    public static CommentDialogBinding inflate(LayoutInflater inflater) {
        // The layout's root must be a CardView for the cast to succeed.
        return new CommentDialogBinding((CardView) inflater.inflate(R.layout.comment_dialog, null, false));
    }
}
