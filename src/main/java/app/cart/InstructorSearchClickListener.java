/*
 * Dispatches clicks on the instructor search screen by the type given at construction: 0 closes
 * the activity, 1 runs its search, and any other value resets the search screen.
 */
package app.cart;

import android.app.Activity;
import android.view.View;

import app.layouts.InstructorSearchBinding;

import com.tornevo.core.activity.InstructorSearchActivity;

public final class InstructorSearchClickListener implements View.OnClickListener {

    // chooses the action performed by this listener
    public final int type;
    /**
     * The activity whose finish, search and binding every branch uses.
     */
    public final InstructorSearchActivity activity;

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                Activity activity = this.activity;
                activity.finish();
                return;
            case 1:
                InstructorSearchActivity searchActivity = this.activity;
                searchActivity.search();
                return;
            default:
                InstructorSearchActivity hostActivity = this.activity;
                InstructorSearchBinding inputBinding = hostActivity.binding;
                // The reset empties the input, shows the placeholder and sets the results list to
                // GONE, so it also takes no space in the layout.
                inputBinding.searchInput.setText("");
                InstructorSearchBinding placeholderBinding = hostActivity.binding;
                placeholderBinding.placeholderLayout.setVisibility(View.VISIBLE);
                InstructorSearchBinding resultsBinding = hostActivity.binding;
                resultsBinding.resultsList.setVisibility(View.GONE);
                return;
        }
    }

    public InstructorSearchClickListener(InstructorSearchActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

}
