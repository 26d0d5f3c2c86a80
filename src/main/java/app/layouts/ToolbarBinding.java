/*
 * Casts the included view to a Toolbar and exposes it under two names; since the toolbar is itself
 * the layout's root, getRoot returns that same object.
 */
package app.layouts;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

/** View binding of layout/toolbar: the toolbar a player screen includes. */
public final class ToolbarBinding {

    public final Toolbar toolbar;
    // LivePlayer1Activity's name for the toolbar
    public final Toolbar mainView;

    private ToolbarBinding(Toolbar toolbar) {
        this.toolbar = toolbar;
        this.mainView = toolbar;
    }

    public static ToolbarBinding bind(View view) {
        return new ToolbarBinding((Toolbar) view);
    }

    public Toolbar getRoot() {
        return toolbar;
    }
}
