/*
 * Runs a search when the keyboard's search action fires in one of three screens, chosen by the
 * constructor used: instructor search, store search or the search fragment. The host is kept as an
 * Object and cast back in each branch, so type and host must stay paired exactly as the
 * constructors set them.
 */
package app.cart;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import app.fragments.SearchFragment;

import com.tornevo.core.activity.InstructorSearchActivity;
import com.tornevo.core.activity.StoreSearchActivity;

public final class SearchEditorActionListener implements TextView.OnEditorActionListener {

    // chooses which screen receives the search action
    public final int type;
    /**
     * Declared as Object so one field can hold either activity type or the fragment.
     */
    public final Object activity;

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Returning false for any other action id lets the system apply its default handling for
        // that action.
        boolean handled = false;
        switch (this.type) {
            case 0:
                InstructorSearchActivity instructorSearchActivity = (InstructorSearchActivity) this.activity;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    instructorSearchActivity.search();
                    handled = true;
                }
                return handled;
            case 1:
                StoreSearchActivity storeSearchActivity = (StoreSearchActivity) this.activity;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The store search takes an argument, and 0 is always passed from the keyboard
                    // action.
                    storeSearchActivity.search(0);
                    handled = true;
                }
                return handled;
            default:
                SearchFragment fragment = (SearchFragment) this.activity;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    fragment.search();
                    handled = true;
                }
                return handled;
        }
    }

    public SearchEditorActionListener(InstructorSearchActivity instructorSearchActivity) {
        this.type = 0;
        this.activity = instructorSearchActivity;
    }

    public SearchEditorActionListener(StoreSearchActivity searchActivity) {
        this.type = 1;
        this.activity = searchActivity;
    }

    public SearchEditorActionListener(SearchFragment fragment) {
        this.type = 2;
        this.activity = fragment;
    }
}
