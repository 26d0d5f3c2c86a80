/*
 * Handles the promo confirm by running TabClickListener in mode 1 against the given fragment, so
 * it opens the same buy sheet as the page's own buy action.
 */
package app.fragments;

import android.view.View;

import com.tornevo.core.model.TestTitleModel;

/** The promo dialog's confirm: the test is locked, so the series' buy sheet opens. */
public class PromoClickListener implements View.OnClickListener {

    private final QuizTestTitleFragment fragment;

    // Any locked test is unlocked by buying its series
    public PromoClickListener(TestTitleModel test, QuizTestTitleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        new TabClickListener(fragment, 1).onClick(v);
    }
}
