/*
 * Finds the score card's icon, score, overview text and close button under a RelativeLayout root,
 * and exposes the root and two of those views under second names, so callers using either naming
 * reach the same view objects.
 */
package app.layouts;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tornevo.achievers_academy.R;

/** View binding of layout/quiz_result: the score card at the end of a live quiz. */
public final class QuizResultBinding {

    public final RelativeLayout resultLayout;
    public final ImageView resultIcon;
    public final TextView scoreText;
    public final TextView overviewText;
    public final TextView closeButton;
    // The names the live players use for the same views
    public final RelativeLayout resultContainer;
    public final TextView messageText, actionText;

    private QuizResultBinding(RelativeLayout root) {
        resultLayout = root;
        resultIcon = root.findViewById(R.id.result_icon);
        scoreText = root.findViewById(R.id.score_text);
        overviewText = root.findViewById(R.id.overview_text);
        closeButton = root.findViewById(R.id.close_button);
        // Aliases, not copies: setting text on messageText changes overviewText, and actionText is
        // the close button itself.
        resultContainer = resultLayout;
        messageText = overviewText;
        actionText = closeButton;
    }

    public static QuizResultBinding bind(View view) {
        return new QuizResultBinding((RelativeLayout) view);
    }
}
