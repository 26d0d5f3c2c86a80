package app.cart;

import android.app.Activity;
import android.view.View;

import app.layouts.InstructorSearchBinding;

import com.tornevo.core.activity.InstructorSearchActivity;

/**
 * One listener class serves three buttons of the instructor search screen, with type choosing the
 * action.
 */
public final class InstructorSearchClickListener implements View.OnClickListener {

    // chooses the action performed by this listener
    public final int type;
    public final InstructorSearchActivity activity;

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            // 0 closes the screen.
            case 0:
                Activity activity = this.activity;
                activity.finish();
                return;
            // 1 runs the search on the current input.
            case 1:
                InstructorSearchActivity activity2 = this.activity;
                activity2.search();
                return;
            // Any other type clears the query, shows the empty-state placeholder again and hides
            // the result list.
            default:
                InstructorSearchActivity activity3 = this.activity;
                InstructorSearchBinding binding = activity3.binding;
                binding.searchInput.setText("");
                InstructorSearchBinding binding2 = activity3.binding;
                binding2.placeholderLayout.setVisibility(View.VISIBLE);
                InstructorSearchBinding binding3 = activity3.binding;
                binding3.resultsList.setVisibility(View.GONE);
                return;
        }
    }

    public InstructorSearchClickListener(InstructorSearchActivity instructorSearchActivity, int i) {
        this.type = i;
        this.activity = instructorSearchActivity;
    }

}
