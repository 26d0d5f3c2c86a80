/*
 * Keeps PdfViewerActivity's fetch and page rendering as they are and only hides the control row,
 * which works because binding exists once super.onCreate returns.
 */
package com.tornevo.core.activity;

import android.os.Bundle;
import android.view.View;

/** The full viewer: the PDF's pages without the row that opens other viewers. */
public class NewPDFViewerActivity extends PdfViewerActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding.controls.setVisibility(View.GONE);
    }
}
