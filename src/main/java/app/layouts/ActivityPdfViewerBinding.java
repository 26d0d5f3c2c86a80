/*
 * Gives typed access to the PDF viewer layout. inflate builds the root without a parent, and the
 * constructor looks up the page container, the controls row and its buttons once by id.
 */
package app.layouts;

import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.tornevo.achievers_academy.R;

/** View binding of layout/activity_pdf_viewer: a PDF's pages with the viewer's controls. */
public final class ActivityPdfViewerBinding {

    private final RelativeLayout rootView;
    public final LinearLayout pages;
    public final LinearLayout controls;
    public final Button fullViewerButton;
    public final Button webViewerButton;
    public final Button saveButton;
    /**
     * Fullscreen and download are extended floating action buttons, unlike the three plain Button
     * controls above.
     */
    public final ExtendedFloatingActionButton fullscreenButton;
    public final ExtendedFloatingActionButton downloadButton;

    private ActivityPdfViewerBinding(RelativeLayout rootView) {
        this.rootView = rootView;
        pages = rootView.findViewById(R.id.pages);
        controls = rootView.findViewById(R.id.controls);
        fullViewerButton = rootView.findViewById(R.id.full_viewer_button);
        webViewerButton = rootView.findViewById(R.id.web_viewer_button);
        saveButton = rootView.findViewById(R.id.save_button);
        fullscreenButton = rootView.findViewById(R.id.fullscreen_button);
        downloadButton = rootView.findViewById(R.id.download_button);
    }

    public static ActivityPdfViewerBinding inflate(LayoutInflater inflater) {
        // The root must be a RelativeLayout for this cast, and the caller attaches the returned
        // root itself.
        return new ActivityPdfViewerBinding((RelativeLayout) inflater.inflate(R.layout.activity_pdf_viewer, null, false));
    }

    public RelativeLayout getRoot() {
        return rootView;
    }
}
