/*
 * Holds the container, footer and list views of a list screen together with a mode number. The
 * three constructors differ in parameter order and in how they set mode: one takes it as an
 * argument, and the other two fix it at 3 or 0. Every constructor accepts an image view and a text
 * view but never stores them.
 */
package app.layouts;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class ListContainerBinding {
    // Tells which of the merged layouts this instance was built for.
    public final int mode;

    public final RelativeLayout containerLayout;

    public final LinearLayout footerLayout;

    public final RecyclerView listView;

    /**
     * Both branches of the mode test store the same three views, so mode only changes the recorded
     * number; mode 2 keeps containerLayout, footerLayout and listView exactly as mode 0 would.
     */
    public ListContainerBinding(RelativeLayout containerLayout, ImageView imageView, LinearLayout footerLayout, TextView textView, RecyclerView listView, int mode) {
        this.mode = mode;
        if (mode != 2) {
            this.containerLayout = containerLayout;
            this.footerLayout = footerLayout;
            this.listView = listView;
            return;
        }
        this.containerLayout = containerLayout;
        this.footerLayout = footerLayout;
        this.listView = listView;
    }

    /**
     * Every mode, including values no constructor fixes, returns containerLayout.
     */
    public RelativeLayout getContainerLayout() {
        switch (mode) { case 0: return containerLayout; case 1: return containerLayout; case 2: return containerLayout; default: return containerLayout; }
    }

    /**
     * Fixes mode at 3, a value the first constructor can also be given.
     */
    public ListContainerBinding(RelativeLayout containerLayout, ImageView imageView, TextView textView, LinearLayout footerLayout, RecyclerView listView) {
        this.mode = 3;
        this.containerLayout = containerLayout;
        this.footerLayout = footerLayout;
        this.listView = listView;
    }

    /**
     * Fixes mode at 0; only the order of its parameters sets it apart from the first constructor
     * called with 0.
     */
    public ListContainerBinding(RelativeLayout containerLayout, RecyclerView listView, ImageView imageView, TextView textView, LinearLayout footerLayout) {
        this.mode = 0;
        this.containerLayout = containerLayout;
        this.listView = listView;
        this.footerLayout = footerLayout;
    }
}
